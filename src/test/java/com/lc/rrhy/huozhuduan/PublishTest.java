/*
 * Robolectric tests for PublishCarActivity's form and PayCentreActivity's payment ways, against
 * the Harness server. form() opens the publish page, waits for the pledge text, picks the start
 * and end places and types a phone number. pay() taps a payment way and then the pay button.
 * goods() reads fields of the newest goods row on the server. WXAPIFactory.setPaid and
 * PayTask.setPaid choose whether the next payment succeeds, and unpaid() resets both after every
 * test so that one test's success does not carry into the next.
 */
package com.lc.rrhy.huozhuduan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lc.rrhy.huozhuduan.activity.NavigationActivity;
import com.lc.rrhy.huozhuduan.activity.PayCentreActivity;
import com.lc.rrhy.huozhuduan.activity.PublishCarActivity;
import com.lc.rrhy.huozhuduan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 发布货源与支付中心 */
public class PublishTest extends Harness {

    @After
    public void unpaid() {
        WXAPIFactory.setPaid(false);
        PayTask.setPaid(false);
    }

    /** 服务器上最新一条货源的这些字段, 以 | 相连 */
    static String goods(String... keys) {
        StringBuilder b = new StringBuilder();
        // The separator goes in only once the builder has text; for example, paytype 3 and state 0
        // give "3|0", and a null field is appended as "null".
        for (String k : keys) b.append(b.length() > 0 ? "|" : "").append(last("goods").get(k));
        return b.toString();
    }

    /** 打开发布页, 选北京市到上海市, 填电话 */
    static PublishCarActivity form() {
        PublishCarActivity pub = start(PublishCarActivity.class);
        // The pledge-per-car text signals that server data has loaded, so the picks below run
        // against a filled form.
        waitFor(() -> text(root(pub), R.id.text_bz).equals("200元/车"));
        // Picks 0 and 8 are the positions that give 北京市 and 上海市 in memberPublishesAtOnce.
        pick(pub, R.id.tv_statAddress, 0);
        pick(pub, R.id.iv_ends, 8);
        type(root(pub), R.id.edit_phone, "13800000000");
        return pub;
    }

    /** 点底部列表 (车长/车型) 里的一项 */
    static void wheel(View r, int id, String item) {
        click(r, id);
        // The car-length and car-type lists open as dialogs, so the newest showing dialog is
        // searched for the item text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    /** 选支付方式 (0 不点) 并确认支付 (防连点: 先等 1 秒) */
    static void pay(PayCentreActivity pay, int way) throws InterruptedException {
        Thread.sleep(1000);
        if (way != 0) click(root(pay), way);
        click(root(pay), R.id.bt_pay);
    }

    static void submit(View r, String toast) {
        click(r, R.id.submit);
        // Suits local form checks whose toast shows at once; server replies are read with
        // waitToast instead.
        assertEquals(toast, toast());
    }

    @Test
    public void memberPublishesAtOnce() throws Exception {
        member(login("13911110001"));
        NavigationActivity nav = start(NavigationActivity.class);
        click(root(nav), R.id.ll_navigation_publish);
        PublishCarActivity pub = open(nav, PublishCarActivity.class);
        View r = root(pub);
        // For one car the pledge starts at ￥ 200, and tv_7 ends with the service hotline.
        waitFor(() -> text(r, R.id.tv_7).endsWith("400-660-8899") && text(r, R.id.tv_needEnsureNmb).equals("￥ 200"));
        pick(pub, R.id.tv_statAddress, 0);
        pick(pub, R.id.tv_endAddress, 8);
        wheel(r, R.id.rl_select_carSize, "6.8米");
        wheel(r, R.id.rl_select_carType, "厢式");
        assertEquals("厢式", text(r, R.id.tv_carTypeC));
        click(r, R.id.rl_select_driver);
        ListView drop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 2 is the third entry, which the field shows as "3".
        drop.performItemClick(drop.getAdapter().getView(2, null, drop), 2, 2);
        assertEquals("3", text(r, R.id.tv_driverC));
        click(r, R.id.iv_yes);
        click(r, R.id.iv_add);
        click(r, R.id.iv_add);
        // Two adds raise the car count from 1 to 3, so the pledge is 3 × 200 = 600.0.
        assertEquals("￥ 600.0", text(r, R.id.tv_needEnsureNmb));
        type(r, R.id.et_selectType, "钢材");
        type(r, R.id.edit_phone, "13800000000");
        click(r, R.id.submit);
        waitToast("发布成功");
        assertTrue(pub.isFinishing());
        // car_height 2 and car_type 3 come from 6.8米 and 厢式, driver and car counts are 3, iv_yes
        // gives carpool 1, and a member's goods is stored with paytype 0 and state 0.
        assertEquals("北京市|上海市|2|3|3|3|1|钢材|0|0", goods("start_position", "end_position", "car_height", "car_type",
                "driver_number", "car_number", "carpool", "goods_type", "paytype", "state"));
        // The order tab's label is its second child, and it must turn #6a4b23 after publishing.
        TextView orderTab = (TextView) ((ViewGroup) root(nav).findViewById(R.id.ll_navigation_order)).getChildAt(1);
        assertEquals(Color.parseColor("#6a4b23"), orderTab.getCurrentTextColor());
    }

    @Test
    public void nonMemberPaysPledgeFromBalance() throws Exception {
        login("13911110002");
        server.setBalance("13911110002", "500");
        PublishCarActivity pub = form();
        // One add makes two cars, so the pledge is 2 × 200 = ￥400.0, which the balance of 500
        // covers.
        click(root(pub), R.id.iv_add);
        click(root(pub), R.id.submit);
        PayCentreActivity pay = open(pub, PayCentreActivity.class);
        assertEquals("￥400.0", text(root(pay), R.id.tv_pay_money));
        // Way 0 taps no option and pays with the default, the balance, in this case.
        pay(pay, 0);
        waitToast("支付成功");
        assertTrue(pay.isFinishing() && pub.isFinishing());
        // paytype 3 marks a balance payment, and pledge_money is stored as 400.0.
        assertEquals("3|0|400.0", goods("paytype", "state", "pledge_money"));
    }

    @Test
    public void payThroughBillingStandIns() throws Exception {
        login("13911110003");
        PublishCarActivity pub = form();
        click(root(pub), R.id.submit);
        PayCentreActivity pay = open(pub, PayCentreActivity.class);
        // 微信未支付: 取消, 支付中心还在, 货源待支付
        pay(pay, R.id.iv_selectW);
        open(pay, WXPayEntryActivity.class);
        waitToast("取消支付");
        assertFalse(pay.isFinishing());
        // The unpaid goods' ordersn is kept; the WXAPIFactory request's prepayId is "wx" followed
        // by it.
        String unpaid = goods("ordersn");
        assertEquals("wx" + unpaid, ((PayReq) WXAPIFactory.lastRequest()).prepayId);
        // 支付宝付款成功: 关闭支付中心与发布页
        PayTask.setPaid(true);
        pay(pay, R.id.iv_selectZ);
        waitFor(pay::isFinishing);
        assertTrue(pub.isFinishing());
        // The PayTask payment stores paytype 1 and state 5.
        assertEquals("1|5", goods("paytype", "state"));

        // 未付的货源去支付 (biddingType 2, 订单列表所开): 微信付款成功
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayCentreActivity.class)
                .putExtra("biddingType", 2).putExtra("payMoney", "200").putExtra("ordersn", unpaid);
        PayCentreActivity order = start(PayCentreActivity.class, i);
        WXAPIFactory.setPaid(true);
        pay(order, R.id.iv_selectW);
        open(order, WXPayEntryActivity.class);
        assertTrue(order.isFinishing());
        // The same ordersn is paid this time, so the prepayId is the same as before.
        assertEquals("wx" + unpaid, ((PayReq) WXAPIFactory.lastRequest()).prepayId);
    }

    @Test
    public void publishChecksAndPledgeArithmetic() {
        login("13911110004");
        PublishCarActivity pub = start(PublishCarActivity.class);
        View r = root(pub);
        waitFor(() -> text(r, R.id.tv_needEnsureNmb).equals("￥ 200"));
        // Subtracting at one car keeps the count at 1.
        click(r, R.id.iv_subtract);
        assertEquals("1", text(r, R.id.tv_carNmb));
        // Nine adds from 1 stop at 8, so the count is capped: 8 × 200 = 1600.0, and one subtract
        // then gives 7 × 200 = 1400.0.
        for (int i = 0; i < 9; i++) click(r, R.id.iv_add);
        assertEquals("8|￥ 1600.0", text(r, R.id.tv_carNmb) + "|" + text(r, R.id.tv_needEnsureNmb));
        click(r, R.id.iv_subtract);
        assertEquals("7|￥ 1400.0", text(r, R.id.tv_carNmb) + "|" + text(r, R.id.tv_needEnsureNmb));

        // The goods count is kept to prove that no refused submit reached the server.
        int goods = server.table("goods").size();
        submit(r, "出发地不能为空");
        pick(pub, R.id.iv_starts, 0);
        submit(r, "目的地不能为空");
        click(r, R.id.tv_endAddress); // 没选地址就回来
        // An empty RESULT_OK is fed back from the address screen; it carries no address, so the
        // end stays unset.
        shadowOf(pub).receiveResult(next(pub), Activity.RESULT_OK, new Intent());
        submit(r, "目的地不能为空");
        pick(pub, R.id.tv_endAddress, 1);
        // The checks fire in order (start, end, special length, freight per ton, phone present,
        // phone format), and each field is made valid before the next check can show.
        type(r, R.id.edit_len, "0");
        submit(r, "特殊货物的长不能小于等于0");
        type(r, R.id.edit_len, "2.5");
        type(r, R.id.ed_1, "0");
        submit(r, "运费元/吨不能小于等于0");
        type(r, R.id.ed_1, "");
        submit(r, "请填写电话号");
        type(r, R.id.edit_phone, "12345");
        submit(r, "手机号格式不正确");
        // None of the refused submits started an activity.
        assertNull(next(pub));
        assertEquals(goods, server.table("goods").size());
    }

    @Test
    public void payCentreRefusalsAndUnpaid() throws Exception {
        login("13911110005");
        PublishCarActivity pub = form();
        click(root(pub), R.id.submit);
        PayCentreActivity pay = open(pub, PayCentreActivity.class);
        // No balance was set for this user, so the balance way is refused.
        pay(pay, 0);
        waitToast("余额不足, 请选择其他支付方式");
        // PayTask is still set to unpaid, so this way ends with 支付取消.
        pay(pay, R.id.iv_selectZ);
        waitToast("支付取消");
        assertFalse(pay.isFinishing() || pub.isFinishing());

        // 未付订单 (2) 与会员订单 (5) 不能用余额
        for (int type : new int[]{2, 5}) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PayCentreActivity.class)
                    .putExtra("biddingType", type).putExtra("payMoney", "365").putExtra("ordersn", "X1");
            PayCentreActivity other = start(PayCentreActivity.class, i);
            // Earlier toasts are cleared so that toast() reads only this round's message.
            ShadowToast.reset();
            pay(other, 0);
            assertEquals("请选择其他方式支付", toast());
            assertFalse(other.isFinishing());
        }

        // 4 (车源订金, 照代码所写): 余额支付, 余额不足时服务器拒绝
        int car = server.addCarSource(server.addDriver("王师傅", "13700000001"), Map.of("start_position", "天津市"));
        // With 150, the first deposit of 100 succeeds and leaves 50, which the second deposit of
        // 100 exceeds.
        server.setBalance("13911110005", "150");
        for (String toast : new String[]{"支付成功", "余额不足"}) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PayCentreActivity.class)
                    .putExtra("biddingType", 4).putExtra("payMoney", "100").putExtra("car_id", "" + car);
            PayCentreActivity deposit = start(PayCentreActivity.class, i);
            pay(deposit, 0);
            waitToast(toast);
            // Only the successful payment finishes the activity.
            assertEquals(toast.equals("支付成功"), deposit.isFinishing());
        }
        // 150 − 100 = 50 is left after the one deposit that succeeded.
        assertEquals(50, ((BigDecimal) server.user("13911110005").get("withdraw_money")).intValue());
    }
}
