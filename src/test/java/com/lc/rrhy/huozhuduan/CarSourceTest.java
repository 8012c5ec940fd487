/*
 * Tests the car-source list and the bidding screen against the PlatformServer that Harness starts.
 * Each test logs in a fresh shipper, seeds a driver and car sources on the server with car(), and
 * reaches the screens from the home page through openList() and openCar(). It then checks the
 * carbids and orders tables through bids() and deposits(). The other tests in this class add car
 * sources to the same server, so checks filter by car id or count the whole table. The car just
 * added is expected as row 0 of the list.
 */
package com.lc.rrhy.huozhuduan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.activity.NavigationActivity;
import com.lc.rrhy.huozhuduan.activity.RealNameAuthenticationActivity;
import com.lc.rrhy.huozhuduan.activity.RobCarActivity;
import com.lc.rrhy.huozhuduan.activity.RobCarListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 车源列表与竞价抢车
 */
public class CarSourceTest extends Harness {

    /**
     * Set by openList(); bidAnAmount and dealAtHighestPrice later read the home screen through it
     * after the bid screens close.
     */
    private NavigationActivity home;

    /** 司机发布一条车源 (北京 -> to), 返回 car_id */
    private static int car(int driver, String to, Object... kv) {
        // The defaults make a fixed-price source: freight_car 3000 per car and pledge_money 100.
        // kv holds name, value pairs that override or add fields. For example, freight_car 0 with
        // freight_weight 200 switches the detail screen to a per-ton price.
        Map<String, Object> f = new HashMap<>();
        f.put("start_position", "北京");
        f.put("end_position", to);
        f.put("car_type", 2);
        f.put("car_height", 2);
        f.put("freight_car", 3000);
        f.put("pledge_money", 100);
        // kv must have even length with a String at each even index, or the cast or kv[i + 1]
        // throws.
        for (int i = 0; i < kv.length; i += 2) f.put((String) kv[i], kv[i + 1]);
        return server.addCarSource(driver, f);
    }

    /** 从首页的 车源发布 打开车源列表 */
    private RobCarListActivity openList() {
        home = start(NavigationActivity.class);
        // The click needs the view to exist, so this waits until it is found instead of clicking
        // at once.
        waitFor(() -> home.findViewById(R.id.rl_publishCar) != null);
        click(root(home), R.id.rl_publishCar);
        RobCarListActivity list = open(home, RobCarListActivity.class);
        // Waiting for a first row lets callers read getChildAt(0) straight away.
        waitFor(() -> rows(list).getChildCount() > 0);
        return list;
    }

    private static XRecyclerView rows(RobCarListActivity list) {
        return list.findViewById(R.id.recycler);
    }

    /** 点第 i 行的 抢车, 打开竞价抢车 */
    private static RobCarActivity openCar(RobCarListActivity list, int i) {
        click(rows(list).getChildAt(i), R.id.bt_robcar);
        RobCarActivity car = open(list, RobCarActivity.class);
        // Both fields are filled only after the detail request returns, so non-empty text marks
        // the screen as loaded.
        waitFor(() -> !text(root(car), R.id.tv_startAddress).isEmpty() && !text(root(car), R.id.tv_beizhu).isEmpty());
        return car;
    }

    private static List<Map<String, Object>> bids(int carId) {
        // removeIf edits the list that server.table returned. dealAtHighestPrice reads index 1 as
        // the bid made after a pre-posted one, so it relies on rows keeping insertion order.
        List<Map<String, Object>> bids = server.table("carbids");
        bids.removeIf(b -> num(b.get("car_id")) != carId);
        return bids;
    }

    private static int deposits(int carId) {
        int n = 0;
        for (Map<String, Object> o : server.table("orders")) {
            // Only orders of kind deposit for this car count. A bid should add exactly one, and a
            // refused or abandoned bid none.
            if ("deposit".equals(o.get("kind")) && num(o.get("car_id")) == carId) n++;
        }
        return n;
    }

    /** 出价对话框: 输入金额后点确定 */
    private static AlertDialog offer(String money) {
        // This takes the latest dialog, so call it right after the click that shows the bid
        // dialog. A second call while that dialog stays up reuses it, as
        // amountRefusedAndDetailByWeight does.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(dialog.getWindow().getDecorView(), R.id.et_money, money);
        click(dialog.getWindow().getDecorView(), R.id.bt_Text);
        return dialog;
    }

    @Test
    public void listAndPageCarSources() {
        login("13700001101");
        int driver = server.addDriver("张师傅", "13900001101");
        // Eleven sources in all, one more than a page of 10, so that paging has something to load.
        for (int i = 1; i <= 10; i++) car(driver, "上海" + i);
        // Type, height and freight differ from the defaults so that row 0 can be told apart from
        // the others.
        int newest = car(driver, "广州", "car_type", 3, "car_height", 4, "freight_car", 4500);
        RobCarListActivity list = openList();
        assertEquals(10, rows(list).getChildCount());
        View first = rows(list).getChildAt(0);
        assertEquals("广州", text(first, R.id.tv_endAddres));
        // Six row fields are joined by spaces. This pins the labels shown for car_type 3 and
        // car_height 4, and the driver's name and record text.
        assertEquals("厢式 9.6米 ￥ 4500 张 13900001101 诚信记录0笔", text(first, R.id.tv_carModel) + " " + text(first, R.id.tv_conductor)
                + " " + text(first, R.id.tv_money) + " " + text(first, R.id.tv_username) + " " + text(first, R.id.tv_mobile) + " " + text(first, R.id.tv_record));
        // Page size 10; the full count is every car source on the server, including those added by
        // other tests.
        pages(rows(list), 10, server.table("cars").size()); // 其它测试的车源也在服务器上, 共不到 20 条
        RobCarActivity car = openCar(list, 0);
        // The car_id extra on the started intent shows that row 0 is the newest source.
        assertEquals(newest, car.getIntent().getIntExtra("car_id", 0));
        assertEquals("广州 厢式 9.6米 4500 元/车", text(root(car), R.id.tv_endAddress) + " " + text(root(car), R.id.tv_carType)
                + " " + text(root(car), R.id.tv_carLength) + " " + text(root(car), R.id.tv_loadC));
    }

    @Test
    public void bidAnAmount() throws Exception {
        login("13700001102");
        int carId = car(server.addDriver("王师傅", "13900001102"), "天津");
        RobCarListActivity list = openList();
        RobCarActivity car = openCar(list, 0);
        assertTrue(text(root(car), R.id.tv_beizhu).endsWith("400-660-8899"));
        // Checked before bidding, so the later waitFor shows the order page gaining this car.
        assertFalse(shows(root(home), "天津"));
        click(root(car), R.id.bt_bid);
        offer("3200");
        waitToast("出价成功");
        assertEquals(1, deposits(carId));
        // A successful bid closes both the detail screen and the list behind it.
        assertTrue(car.isFinishing() && list.isFinishing());
        assertEquals(3200, num(bids(carId).get(0).get("money")));
        // 订单页切到 我参与的, 列表重新加载出这次竞价
        waitFor(() -> shows(root(home), "天津"));
    }

    @Test
    public void dealAtHighestPrice() throws Exception {
        String uid = login("13700001103");
        int carId = car(server.addDriver("赵师傅", "13900001103"), "重庆");
        // 另一货主已出价 3500, 高于要价 3000
        post("goodsapi/Biddingcar/createBiddingcar", "goods_user_id", "" + server.createUser("13700001113", "123456"),
                "car_id", "" + carId, "money", "3500");
        RobCarActivity car = openCar(openList(), 0);
        // 未实名: 先去实名认证, 不下订金订单
        click(root(car), R.id.bt_pay);
        settle();
        // With no real-name check the pay button makes no deposit order and no bid; only the other
        // shipper's bid remains.
        assertEquals(0, deposits(carId));
        assertEquals(1, bids(carId).size());
        // Confirming the dialog leads to the real-name screen, which opened() waits for.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.bt_Text);
        opened(car, RealNameAuthenticationActivity.class);
        certified(root(home), uid);
        // 已实名: 按最高价直接成交
        click(root(car), R.id.bt_pay);
        // The deal uses the highest bid, 3500, not the asking price of 3000.
        assertEquals("成交金额为3500", toast());
        waitToast("出价成功");
        assertEquals(1, deposits(carId));
        // Row 1 is this user's bid, made after the pre-posted one, at the 3500 deal price.
        assertEquals(uid + " 3500", bids(carId).get(1).get("goods_user_id") + " " + bids(carId).get(1).get("money"));
        assertTrue(car.isFinishing());
    }

    @Test
    public void amountRefusedAndDetailByWeight() throws Exception {
        login("13700001104");
        // freight_car 0 together with freight_weight and carry_side switches the detail screen to
        // per-ton and volume text.
        int carId = car(server.addDriver("孙师傅", "13900001104"), "西安", "freight_car", 0, "freight_weight", 200, "carry_side", 30);
        RobCarActivity car = openCar(openList(), 0);
        assertEquals("200元/吨 30 方", text(root(car), R.id.tv_loadC) + " " + text(root(car), R.id.tv_carLoad));
        click(root(car), R.id.bt_bid);
        // An empty amount and "0" are refused with different toasts, and the dialog stays open
        // between them.
        AlertDialog dialog = offer("");
        assertEquals("请输入竞价金额", toast());
        offer("0");
        assertEquals("金额不能小于0", toast());
        settle();
        // After both refusals there is still no bid and the detail screen is not closing.
        assertTrue(dialog.isShowing() && bids(carId).isEmpty() && !car.isFinishing());
        // 没出价就关掉对话框: 不下订金订单
        dialog.dismiss();
        settle();
        assertEquals(0, deposits(carId));
    }

    @Test
    public void dialing() {
        login("13700001105");
        car(server.addDriver("周师傅", "13900001105"), "成都");
        RobCarListActivity list = openList();
        // Each activity keeps its own record of started intents and permission requests, so checks
        // below stay on list.
        start(RobCarListActivity.class); // 又开了一个车源列表, 拨号仍在原来的列表上
        // 拨号: 没有权限时先申请, 有权限时拨出
        View row = rows(list).getChildAt(0);
        click(row, R.id.tv_mobile);
        // Without CALL_PHONE the first tap only asks for the permission and starts no call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(next(list).getAction()));
        // Grants the permission and registers a handler so ACTION_CALL can resolve.
        Intent call = dialer(list, "13900001105");
        click(row, R.id.tv_mobile);
        // filterEquals compares action, data, type, class and categories, not extras.
        assertTrue(call.filterEquals(next(list)));
    }

    /** 服务器表里的数 */
    private static int num(Object o) {
        // Values may come back as a Number or as text. Text is parsed as int, and a non-numeric
        // value or null (which becomes "null") throws NumberFormatException.
        return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o));
    }
}
