/*
 * Robolectric tests for the order page of NavigationActivity, covering the user's published goods
 * with their state filters and row actions, and the participation list of car bids. The static
 * helpers publish and carBid seed the Harness server. orders() then starts NavigationActivity,
 * opens the order tab and, when asked, the participation sub-tab, and stores nav and root in
 * static fields that later steps read. list() returns whichever XRecyclerView is shown at that
 * moment, so the same call follows filter and tab switches.
 */
package com.lc.rrhy.huozhuduan;

import android.content.Intent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.activity.BiddingParticularsActivity;
import com.lc.rrhy.huozhuduan.activity.NavigationActivity;
import com.lc.rrhy.huozhuduan.activity.OrderDetailActivity;
import com.lc.rrhy.huozhuduan.activity.PayCentreActivity;
import com.lc.rrhy.huozhuduan.activity.RealNameAuthenticationActivity;
import com.lc.rrhy.huozhuduan.activity.RobCarActivity;
import com.lc.rrhy.huozhuduan.activity.TransportProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的订单: 我发布的货源及其报价, 我参与的车源竞价 */
public class OrdersTest extends Harness {

    /**
     * Static so that the static helpers can set them; each test that calls orders() overwrites
     * them.
     */
    static NavigationActivity nav;
    static View root;

    /** 发布货源 (paytype 3 余额付担保金即发布, 1 未付), 返回 id */
    static int publish(String uid, String from, String paytype) throws Exception {
        // Every goods runs to 上海市 with a pledge of 200, car_height 2 and car_type 1; only start,
        // payer and paytype vary.
        post("goodsapi/Goodsource/createGoodsource", "good_user_id", uid, "start_position", from, "end_position", "上海市",
                "mobile", "13800000000", "paytype", paytype, "pledge_money", "200", "goods_type", "钢材", "car_height", "2",
                "car_type", "1", "posttime", "2030-01-02");
        // The id is read as the table size, which assumes ids run 1, 2, 3 in insert order; tests
        // then index rows with id - 1.
        return server.table("goods").size();
    }

    /** 新司机的车源 (7.6米), 货主对其出价, 返回车源 id */
    static int carBid(String uid, String from, int money) throws Exception {
        Map<String, Object> car = new HashMap<>();
        car.put("start_position", from);
        // car_height 3 shows as 7.6米 on the detail page, while the goods published above with 2
        // show 6.8米.
        car.put("car_height", 3);
        // Each call adds a driver whose mobile ends in 1000 plus the driver count, for example
        // 1002 when two drivers exist, so numbers differ within a test.
        int carId = server.addCarSource(server.addDriver("张师傅", "1370000" + (1000 + server.table("drivers").size())), car);
        post("goodsapi/Biddingcar/createBiddingcar", "goods_user_id", uid, "car_id", "" + carId, "money", "" + money);
        return carId;
    }

    static void orders(boolean participation) throws Exception {
        nav = start(NavigationActivity.class);
        root = root(nav);
        click(root, R.id.ll_navigation_order);
        // ll_participation switches to the list of car bids the user took part in.
        if (participation) click(root, R.id.ll_participation);
        settle();
    }

    /** 显示着的列表 */
    static XRecyclerView list(View v) {
        // isShown requires the view and all of its ancestors to be visible, so the hidden lists of
        // other tabs are skipped.
        return (XRecyclerView) find(v, x -> x instanceof XRecyclerView && x.isShown());
    }

    static int rows(View v) {
        return list(v).getChildCount();
    }

    @Test
    public void listsAndFiltersPublishedGoods() throws Exception {
        String uid = login("13900000001");
        server.setBalance("13900000001", "1000");
        // Three goods: 北京市 paid with no bid, 天津市 paid with one bid, and 重庆市 unpaid (paytype 1).
        publish(uid, "北京市", "3");
        server.addBid(publish(uid, "天津市", "3"), server.addDriver("王师傅", "13700000001"), "3000");
        publish(uid, "重庆市", "1");
        orders(false);
        // The unpaid 重庆市 row must be present in the unfiltered list before the rows are counted.
        row(list(root), "重庆市");
        assertEquals(3, rows(root));
        // Each filter keeps just its one goods: tv_goPay the unpaid one with 去支付, tv_bidding the
        // one with a bid and 竞价详情, and tv_wait the paid one without bids and 取消订单.
        click(root, R.id.tv_goPay);
        waitFor(() -> rows(root) == 1 && shows(list(root), "重庆市") && shows(list(root), "去支付"));
        click(root, R.id.tv_bidding);
        waitFor(() -> rows(root) == 1 && shows(list(root), "天津市") && shows(list(root), "竞价详情"));
        click(root, R.id.tv_wait);
        waitFor(() -> rows(root) == 1 && shows(list(root), "北京市") && shows(list(root), "取消订单"));
    }

    @Test
    public void cancelsPublishedGoods() throws Exception {
        String uid = login("13900000002");
        server.setBalance("13900000002", "200");
        int id = publish(uid, "北京市", "3");
        orders(false);
        // For a paid goods without bids, rl_below cancels it and the pledge goes back to the
        // balance.
        click(row(list(root), "北京市"), R.id.rl_below);
        waitToast("取消成功, 担保金已退回余额");
        assertEquals(0, rows(root));
        // Cancelling only sets is_del to 1; the row stays in the table at index id - 1.
        assertEquals(1, server.table("goods").get(id - 1).get("is_del"));
    }

    /** 订单页已销毁后的刷新广播不再调用它 */
    @Test
    public void broadcastAfterOrdersPageIsGone() throws Exception {
        login("13900000009");
        // The controller is kept so that the activity can be paused, stopped and destroyed before
        // the broadcast.
        ActivityController<NavigationActivity> c = Robolectric.buildActivity(NavigationActivity.class).setup();
        click(root(c.get()), R.id.ll_navigation_order);
        c.pause().stop().destroy();
        // No assertion follows: the test passes as long as sending the broadcast and settling
        // throw nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lc.rrhy.huozhuduanInsideService"));
        settle();
    }

    @Test
    public void showsPublishedGoodsDetail() throws Exception {
        String uid = login("13900000003");
        server.setBalance("13900000003", "200");
        publish(uid, "北京市", "3");
        orders(false);
        row(list(root), "北京市").performClick();
        OrderDetailActivity detail = open(nav, OrderDetailActivity.class);
        View page = root(detail);
        waitFor(() -> text(page, R.id.start_address).equals("北京市"));
        // Fields joined by spaces: destination, goods type, car_height 2 shown as 6.8米, car_type 1
        // shown as 平板, and pledge 200.
        assertEquals("上海市 钢材 6.8米 平板 200", text(page, R.id.end_address) + " " + text(page, R.id.goods_type) + " "
                + text(page, R.id.car_length) + " " + text(page, R.id.car_type) + " " + text(page, R.id.baozheng_money));
        assertEquals(View.GONE, page.findViewById(R.id.bt_open).getVisibility());
    }

    @Test
    public void acceptsBid() throws Exception {
        String uid = login("13900000004");
        server.setBalance("13900000004", "200");
        int id = publish(uid, "北京市", "3");
        // Two offers, 3000 and 2800; the id of the second is kept so its state can be checked.
        server.addBid(id, server.addDriver("王师傅", "13700000004"), "3000");
        int bid = server.addBid(id, server.addDriver("赵师傅", "13700000005"), "2800");
        orders(false);
        click(row(list(root), "北京市"), R.id.rl_detail);
        Intent intent = opened(nav, BiddingParticularsActivity.class);
        BiddingParticularsActivity bidding = start(BiddingParticularsActivity.class, intent);
        View page = root(bidding);
        waitFor(() -> text(page, R.id.tv_statAddress).equals("北京市"));
        assertEquals("6.8米", text(page, R.id.tv_length));
        assertTrue(shows(page, "2030-01-02") && shows(page, "¥3000.00"));
        View second = row(list(page), "¥2800.00");
        // 未实名: 先去实名
        click(second, R.id.bt_submit);
        // bt_Text in the prompt dialog leads to RealNameAuthenticationActivity.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bt_Text);
        opened(bidding, RealNameAuthenticationActivity.class);
        certified(root, uid);
        // Once the user is certified, the same row button confirms the offer.
        click(second, R.id.bt_submit);
        waitToast("确认接单成功");
        assertTrue(bidding.isFinishing());
        // The accepted offer holds state 2 on the server.
        assertEquals(2, server.table("bids").get(bid - 1).get("state"));
        // 只列出还在竞价的报价
        View again = root(start(BiddingParticularsActivity.class, intent));
        waitFor(() -> text(again, R.id.tv_statAddress).equals("北京市"));
        assertEquals(0, rows(again));
    }

    @Test
    public void showsAndCancelsParticipation() throws Exception {
        String uid = login("13900000005");
        certify(uid);
        carBid(uid, "武汉市", 1500);
        // Taken right after carBid added its row, the table size is the new car bid's id.
        int bid = server.table("carbids").size();
        orders(true);
        // 竞价详情 (竞价中): 该竞价的订单详情
        click(row(list(root), "武汉市"), R.id.rl_detail);
        OrderDetailActivity detail = open(nav, OrderDetailActivity.class);
        Intent i = detail.getIntent();
        // Packing type 2, the bid id and state 1 into one string checks all three extras in a
        // single assert.
        assertEquals("2 " + bid + " 1", i.getIntExtra("type", 0) + " " + i.getIntExtra("order_good_id", 0) + " " + i.getIntExtra("state", 0));
        View page = root(detail);
        waitFor(() -> text(page, R.id.start_address).equals("武汉市"));
        assertEquals("7.6米", text(page, R.id.car_length));
        click(page, R.id.bt_open);
        waitToast("取消成功");
        assertTrue(detail.isFinishing());
        // Cancelling sets is_del on the newest car bid row.
        assertEquals(1, last("carbids").get("is_del"));
    }

    @Test
    public void publishedListPagesAndOpensByState() throws Exception {
        String uid = login("13900000006");
        server.setBalance("13900000006", "10000");
        // Ten paid goods, then one with a bid and one unpaid, 12 in all, which matches the 12
        // passed to pages.
        for (int i = 0; i < 10; i++) publish(uid, "城市" + i, "3");
        int bidding = publish(uid, "天津市", "3");
        server.addBid(bidding, server.addDriver("王师傅", "13700000006"), "3000");
        int unpaid = publish(uid, "重庆市", "1");
        orders(false);
        pages(list(root), 10, 12);
        // 竞标中: 订单详情; 待支付: 去支付 (订单支付)
        click(row(list(root), "天津市"), R.id.rl_below);
        Intent detail = opened(nav, OrderDetailActivity.class);
        // A goods that is still in bidding opens its detail with type 1.
        assertEquals(bidding + " 1", detail.getIntExtra("order_good_id", 0) + " " + detail.getIntExtra("type", 0));
        click(row(list(root), "重庆市"), R.id.rl_detail);
        Intent pay = opened(nav, PayCentreActivity.class);
        // The unpaid goods opens the pay centre with biddingType 2, its pledge of 200 and its own
        // ordersn.
        assertEquals("2 200 " + server.table("goods").get(unpaid - 1).get("ordersn"),
                pay.getIntExtra("biddingType", 0) + " " + pay.getStringExtra("payMoney") + " " + pay.getStringExtra("ordersn"));
    }

    @Test
    public void participationTabsBroadcastAndCertification() throws Exception {
        String uid = login("13900000007");
        // won gets only this user's bid and is accepted below; outbid gets 1000 from this user and
        // then 1200 from another user.
        int won = carBid(uid, "南京市", 1500);
        int outbid = carBid(uid, "杭州市", 1000);
        post("goodsapi/Biddingcar/createBiddingcar", "goods_user_id", "" + server.createUser("13900000008", "123456"),
                "car_id", "" + outbid, "money", "1200");
        // Nine more bids of 100 bring this user's bids to 11, which matches the pages call.
        for (int i = 0; i < 9; i++) carBid(uid, "城市" + i, 100);
        // Every bid on the won car is accepted, and only this user's bid exists on it.
        for (Map<String, Object> b : server.table("carbids")) if (b.get("car_id").equals(won)) server.acceptCarBid((Integer) b.get("id"));
        orders(true);
        pages(list(root), 10, 11);
        // 抢车出价后的广播: 切到"我参与的"的竞价成功
        click(root, R.id.ll_publish);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lc.rrhy.huozhuduanInsideService"));
        waitFor(() -> rows(root) == 1 && shows(list(root), "南京市"));
        // 未实名: 提示去实名
        click(row(list(root), "南京市"), R.id.rl_below);
        // The certification prompt opens after a reply, so the test waits for a showing dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bt_Text);
        opened(nav, RealNameAuthenticationActivity.class);
        certify(uid);
        // 竞价成功: 查看运输协议
        click(row(list(root), "南京市"), R.id.rl_below);
        OrderDetailActivity detail = open(nav, OrderDetailActivity.class);
        View page = root(detail);
        waitFor(() -> text(page, R.id.start_address).equals("南京市"));
        assertEquals(View.GONE, page.findViewById(R.id.bt_open).getVisibility());
        click(page, R.id.tv_rightText);
        // good_id is passed as a string holding the car id.
        assertEquals("" + won, opened(detail, TransportProtocolActivity.class).getStringExtra("good_id"));
        // 出价被超过: 去出价
        click(root, R.id.tv_fail);
        waitFor(() -> rows(root) == 1 && shows(list(root), "杭州市") && shows(list(root), "去出价"));
        click(row(list(root), "杭州市"), R.id.rl_detail);
        // Tapping a bid that was outbid opens RobCarActivity with the car id as an int extra.
        assertEquals(outbid, opened(nav, RobCarActivity.class).getIntExtra("car_id", 0));
    }
}
