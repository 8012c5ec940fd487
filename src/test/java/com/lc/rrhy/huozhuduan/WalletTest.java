/*
 * Tests the wallet, pay-password, withdrawal, record, share and reward screens under Robolectric
 * against the server object from Harness. Each test first seeds server state (balances,
 * withdrawals, registrations), then drives the pages with inherited helpers such as click, type,
 * open and waitFor, and finally checks both what the screen shows and what the server stored. Each
 * test logs in with a phone number that no other test here uses. The pay-password tests cover the
 * local input checks made before any request as well as the server's rejections; the share tests
 * read the last request handed to the WeChat API.
 */
package com.lc.rrhy.huozhuduan;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.activity.*;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 钱包: 支付密码, 提现, 资金明细, 提现记录; 分享与红包记录 */
public class WalletTest extends Harness {

    /**
     * Robolectric keeps only the most recently shown popup, so this is read right after the action
     * that should open one; if that popup never appeared, an older one or null comes back.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** from 打开的设置支付密码页: 两次输入 password 并提交 */
    private static SetPayPwdActivity setPayPassword(Activity from, String password) {
        SetPayPwdActivity set = open(from, SetPayPwdActivity.class);
        type(root(set), R.id.pay_pwd, password);
        type(root(set), R.id.pay_pwd_again, password);
        // Returns right after submitting; each caller then waits for the page to finish or for a
        // toast.
        click(root(set), R.id.bt_submit);
        return set;
    }

    @Test
    public void setPayPasswordThenWithdraw() throws Exception {
        login("13800000001");
        server.setBalance("13800000001", "300");
        ActivityController<MyWalletActivity> c = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity wallet = c.get();
        View w = root(wallet);
        // A non-empty tv_balance marks that the wallet's balance reply has arrived, so
        // tv_withdrawal is checked only after that; the seeded 300 shows with two decimals.
        waitFor(() -> text(w, R.id.tv_balance).length() > 0);
        assertEquals("余额 : ￥ 300.00", text(w, R.id.tv_withdrawal));
        // With no pay password set yet, this click leads to the set-password page, which
        // setPayPassword then opens from the wallet.
        click(w, R.id.bt_getDeposit);
        SetPayPwdActivity set = setPayPassword(wallet, "135790");
        waitFor(set::isFinishing);
        // Pausing and resuming runs the wallet's resume path again before the second click, which
        // now shows the password popup instead of the set-password page.
        c.pause().resume();
        settle();
        click(w, R.id.bt_getDeposit);
        assertTrue(popup().isShowing());
        TextView pay = popup().getContentView().findViewById(R.id.pay_editText);
        // Setting six digits is enough to trigger the check, with no button pressed; the wrong
        // password yields a toast and opens nothing.
        pay.setText("123456");
        assertEquals("提现密码不正确", toast());
        assertNull(next(wallet));
        pay.setText("135790");
        Intent intent = opened(wallet, RequestWithdrawalActivity.class);
        // Expected extras are redmoney 50, banmoney 100, redmoneytotal 0.00 and banmoneytotal
        // 300.00, the seeded balance; joining them with | lets one assertion report all four on
        // failure.
        assertEquals("50|100|0.00|300.00", intent.getStringExtra("redmoney") + "|" + intent.getStringExtra("banmoney")
                + "|" + intent.getStringExtra("redmoneytotal") + "|" + intent.getStringExtra("banmoneytotal"));
        assertFalse(popup().isShowing());
        RequestWithdrawalActivity apply = start(RequestWithdrawalActivity.class, intent);
        // This opens a list popup; position 1 in it is the second payment type, expected to read
        // 支付宝.
        click(root(apply), R.id.rl_select_payType);
        ((ListView) popup().getContentView()).performItemClick(null, 1, 1);
        assertEquals("支付宝", text(root(apply), R.id.tv_payType));
    }

    /**
     * The local checks run in order (first field length, then second field length, then equality),
     * each with its own toast; none of them reaches the server, so the stored paypassword stays
     * empty.
     */
    @Test
    public void payPasswordChecks() {
        login("13800000008");
        SetPayPwdActivity set = start(SetPayPwdActivity.class);
        View v = root(set);
        type(v, R.id.pay_pwd, "12345");
        click(v, R.id.bt_submit);
        waitToast("请输入6位支付密码");
        type(v, R.id.pay_pwd, "123456");
        type(v, R.id.pay_pwd_again, "12345");
        click(v, R.id.bt_submit);
        waitToast("请再次输入6位支付密码");
        type(v, R.id.pay_pwd_again, "123457");
        click(v, R.id.bt_submit);
        waitToast("两次密码不一致，请确认。");
        assertEquals("", server.user("13800000008").get("paypassword"));
        // 服务器拒绝时提示其消息, 不关闭
        BaseApplication.BasePreferences.saveUid("999");
        // The uid 999 saved just above matches no user the server has.
        set = start(SetPayPwdActivity.class);
        type(root(set), R.id.pay_pwd, "123456");
        type(root(set), R.id.pay_pwd_again, "123456");
        click(root(set), R.id.bt_submit);
        waitToast("用户不存在");
        assertFalse(set.isFinishing());
    }

    @Test
    public void forgetPayPassword() throws Exception {
        String uid = login("13800000007");
        // Sets a known old password directly through the API, so the test can later tell whether
        // the reset changed it.
        post("goodsapi/Logingood/goodSetpaypassword", "good_user_id", uid, "paypassword", "old");
        ForgetPayPasswordActivity f = start(ForgetPayPasswordActivity.class);
        View v = root(f);
        click(v, R.id.bt_submit);
        waitToast("手机号不能为空");
        type(v, R.id.ed_phone, "13800000007");
        click(v, R.id.bt_submit);
        waitToast("验证码不能为空");
        // A phone number other than the logged-in one is refused locally; with the right number
        // but no code ever sent, the typed code is refused too and no page opens.
        type(v, R.id.ed_phone, "13800000009");
        type(v, R.id.ed_sms, "123456");
        click(v, R.id.bt_submit);
        waitToast("手机号不符");
        type(v, R.id.ed_phone, "13800000007");
        click(v, R.id.bt_submit);
        waitToast("验证码有误");
        assertNull(next(f));
        click(v, R.id.bt_getSms);
        settle();
        // 输错的验证码: 服务器拒绝, 支付密码不变
        String code = server.lastSmsCode("13800000007");
        // Prefixing 1 turns the sent code into a wrong seven-digit one.
        type(v, R.id.ed_sms, "1" + code);
        click(v, R.id.bt_submit);
        // The wrong code still leads to the set-password page; the server rejects it only when the
        // new password is submitted, hence the toast after setPayPassword.
        setPayPassword(f, "246810");
        waitToast("验证码错误");
        assertEquals("old", server.user("13800000007").get("paypassword"));
        type(v, R.id.ed_sms, code);
        click(v, R.id.bt_submit);
        SetPayPwdActivity set = setPayPassword(f, "246810");
        waitFor(set::isFinishing);
        // Checks only that the stored value changed, not what it became.
        assertNotEquals("old", server.user("13800000007").get("paypassword"));
    }

    @Test
    public void moneyDetailPages() {
        login("13800000002");
        server.setBalance("13800000002", "100");
        // Twelve withdrawals of 1 each, each listed in money detail as 提现 with -1.00.
        for (int i = 0; i < 12; i++) {
            server.addWithdrawal("13800000002", "1");
        }
        MyWalletActivity wallet = start(MyWalletActivity.class);
        click(root(wallet), R.id.tv_rightText);
        MoneyDetailActivity detail = open(wallet, MoneyDetailActivity.class);
        pages(detail.findViewById(R.id.xrv_recode), 10, 12);
        assertTrue(shows(root(detail), "提现") && shows(root(detail), "-1.00"));
    }

    @Test
    public void withdrawRecords() {
        login("13800000003");
        server.setBalance("13800000003", "100");
        // finishWithdrawal marks the 30 withdrawal as 已完成; the 20 added later stays 待处理.
        server.finishWithdrawal(server.addWithdrawal("13800000003", "30"));
        MyWalletActivity wallet = start(MyWalletActivity.class);
        click(root(wallet), R.id.tv_withdrawRecord);
        WithdrawRecordActivity records = open(wallet, WithdrawRecordActivity.class);
        XRecyclerView list = records.findViewById(R.id.xrv_recode);
        waitFor(() -> items(list) == 1);
        assertTrue(shows(root(records), "30.00") && shows(root(records), "已完成"));
        server.addWithdrawal("13800000003", "20");
        // The second record can appear only if pull-to-refresh makes the page fetch again.
        list.pullToRefresh();
        waitFor(() -> items(list) == 2);
        assertTrue(shows(root(records), "待处理"));
    }

    @Test
    public void shareToWeChat() {
        login("13800000004");
        ShareActivity share = start(ShareActivity.class);
        View s = root(share);
        waitFor(() -> text(s, R.id.tv_code).length() > 0 && text(s, R.id.text_name).length() > 0);
        assertEquals("邀请码 " + server.user("13800000004").get("invite_code"), text(s, R.id.tv_code));
        // Waits until both share images are set before going on.
        waitFor(() -> ((ImageView) s.findViewById(R.id.iv_shareImg_huozhan)).getDrawable() != null
                && ((ImageView) s.findViewById(R.id.iv_shareImg_siji)).getDrawable() != null);
        click(s, R.id.car_code);
        PersonShareActivity person = open(share, PersonShareActivity.class);
        click(root(person), R.id.share_weixin_person);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        // In the WeChat SDK, scene 0 is a chat (WXSceneSession) and 1 is Moments
        // (WXSceneTimeline): share_weixin_person sends to a chat, and share_weixin_friend in the
        // next test sends to Moments.
        assertEquals(0, req.scene);
        // car_code leads to the type=2 link with the 司机版 text; good_code in the next test leads to
        // type=1 with 货主版.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("sharedown?type=2"));
        assertEquals("人人货运", req.message.title);
        assertTrue(req.message.description.startsWith("人人货运司机版"));
        // The WeChat SDK refuses thumbnails over 32 KB, hence the upper bound.
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 32 * 1024);
    }

    @Test
    public void shareEntriesAndClose() {
        login("13800000005");
        ShareActivity share = start(ShareActivity.class);
        click(root(share), R.id.good_code);
        PersonShareActivity person = open(share, PersonShareActivity.class);
        click(root(person), R.id.share_weixin_friend);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertEquals(1, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("sharedown?type=1"));
        assertTrue(req.message.description.startsWith("人人货运货主版"));
        // Both the cancel button and the back key must close the share page.
        click(root(person), R.id.cancelshare);
        assertTrue(person.isFinishing());
        click(root(share), R.id.good_code);
        person = open(share, PersonShareActivity.class);
        person.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(person.isFinishing());
    }

    @Test
    public void redPacketRecords() throws Exception {
        login("13800000006");
        String code = (String) server.user("13800000006").get("invite_code");
        // i runs from 10 to 20, registering eleven numbers, 13900000010 to 13900000020, each with
        // this user's invite code as membercode.
        for (int i = 10; i < 21; i++) {
            post("goodsapi/Logingood/goodRegistGetCode", "mobile", "139000000" + i);
            post("goodsapi/Logingood/memberGoodRegist", "mobile", "139000000" + i, "password", "123456",
                    "sms_code", server.lastSmsCode("139000000" + i), "membercode", code);
        }
        ShareActivity share = start(ShareActivity.class);
        click(root(share), R.id.tv_rightText);
        RewardRecordActivity reward = open(share, RewardRecordActivity.class);
        // One reward per registration gives eleven records; the last registered number must
        // appear, along with ￥ 5.
        pages(reward.findViewById(R.id.xrv_recode), 10, 11);
        assertTrue(shows(root(reward), "13900000020") && shows(root(reward), "￥ 5"));
    }
}
