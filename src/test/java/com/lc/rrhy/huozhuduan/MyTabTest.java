/*
 * Robolectric tests for the "我的" tab of NavigationActivity and the screens it opens, with a
 * logged-in user and the Harness server. myTab starts the activity, switches to the tab and waits
 * until the name and hotline have loaded. reshow goes to the home page and back so that the
 * fragment loads again. The nav field is set by myTab and read by later opens and next calls in
 * the same test, so myTab must run first in any test that uses nav.
 */
package com.lc.rrhy.huozhuduan;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.lc.rrhy.huozhuduan.activity.*;
import com.lc.rrhy.huozhuduan.fragment.MyFragment;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * "我的"页: 个人资料, 实名认证, 开通会员, 设置, 消息, 意见反馈, 法律条款
 */
public class MyTabTest extends Harness {

    /**
     * Null until myTab runs; the feedback and refusals tests never set it.
     */
    private NavigationActivity nav;

    /** 登录后打开"我的"页, 等资料和热线载入 */
    private View myTab(String mobile) {
        login(mobile);
        return myTab();
    }

    private View myTab() {
        nav = start(NavigationActivity.class);
        click(root(nav), R.id.ll_navigation_my);
        // The fragment is found by its class-name tag; its view exists once the tab click above
        // has shown it.
        View v = nav.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView();
        // Name and hotline arrive separately, so the wait covers both before any assertion reads
        // them.
        waitFor(() -> text(v, R.id.tv_myName).length() > 0 && text(v, R.id.tv_kefu_telephone).length() > 0);
        return v;
    }

    /** 回首页再回"我的"页 (重新载入), 等到显示这段文字 */
    private void reshow(View v, int id, String expected) {
        click(root(nav), R.id.ll_navigation_home);
        click(root(nav), R.id.ll_navigation_my);
        // The comparison is written as expected.equals(...), so a null text simply keeps the wait
        // going instead of throwing.
        waitFor(() -> expected.equals(text(v, id)));
    }

    @Test
    public void profileShown() throws Exception {
        View v = myTab("13800000001");
        assertEquals("13800000001", text(v, R.id.tv_myName));
        // tv_headName holds the first character of the shown name: "1" here, "张" after
        // certification.
        assertEquals("1", text(v, R.id.tv_headName));
        assertEquals("￥0.00", text(v, R.id.tv_balance));
        assertEquals("去认证", text(v, R.id.tv_realName));
        assertEquals("未实名", text(v, R.id.tv_realNameState));
        assertEquals("0", text(v, R.id.tv_totalIntegral));
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_vip).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.iv_vipPic).getVisibility());
        assertEquals("400-660-8899", text(v, R.id.tv_kefu_telephone));
        // The balance of 12.5 plus the 5.00 invite reward gives the ￥17.50 awaited below, and
        // tv_money shows the 5.00 reward alone.
        server.setBalance("13800000001", "12.5");
        // 别人用其邀请码注册: 得红包 5 元, 余额显示红包 + 可提现
        post("goodsapi/Logingood/goodRegistGetCode", "mobile", "13900000001");
        // membercode must be this user's invite_code from the server so that the reward goes to
        // this user.
        post("goodsapi/Logingood/memberGoodRegist", "mobile", "13900000001", "password", "123456", "sms_code", server.lastSmsCode("13900000001"),
                "membercode", "" + server.user("13800000001").get("invite_code"));
        reshow(v, R.id.tv_balance, "￥17.50");
        assertEquals("￥5.00", text(v, R.id.tv_money));
    }

    @Test
    public void certify() {
        View v = myTab("13800000002");
        click(v, R.id.rl_realName);
        RealNameAuthenticationActivity a = open(nav, RealNameAuthenticationActivity.class);
        type(root(a), R.id.et_realName, "张三");
        // An 18-character ID ending in a lowercase x is accepted.
        type(root(a), R.id.et_idCard, "11010119900307123x");
        click(root(a), R.id.bt_submit);
        waitFor(a::isFinishing);
        assertEquals("认证成功", toast());
        // The server stores certificat as the integer 1, while preferences hold the string "1".
        assertEquals(1, server.user("13800000002").get("certificat"));
        assertEquals("1", BaseApplication.BasePreferences.getCertificat());
        reshow(v, R.id.tv_realName, "已认证");
        assertEquals("已实名", text(v, R.id.tv_realNameState));
        assertEquals("张", text(v, R.id.tv_headName));
        assertNull("已认证不再打开认证", opens(nav, v, R.id.rl_realName));
    }

    @Test
    public void vipOrderToPayCentre() {
        View v = myTab("13800000003");
        click(v, R.id.rl_vip);
        Intent i = next(nav);
        // The price reaches VipActivity as the string extra membermoney and is shown with a ￥
        // prefix.
        assertEquals("365", i.getStringExtra("membermoney"));
        VipActivity a = start(VipActivity.class, i);
        assertEquals("￥365", text(root(a), R.id.tv_vipMoney));
        click(root(a), R.id.bt_open);
        Intent pay = opened(a, PayCentreActivity.class);
        // biddingType 5 marks a membership order; ordersn must match the order row just created on
        // the server.
        assertEquals(5, pay.getIntExtra("biddingType", -1));
        assertEquals("365", pay.getStringExtra("payMoney"));
        assertEquals(last("orders").get("ordersn"), pay.getStringExtra("ordersn"));
    }

    @Test
    public void feedback() {
        String uid = login("13800000004");
        SettingActivity s = start(SettingActivity.class);
        click(root(s), R.id.rl_idea);
        SubmitIdeaActivity a = open(s, SubmitIdeaActivity.class);
        type(root(a), R.id.et_idea, "希望增加夜间客服");
        click(root(a), R.id.bt_submit);
        waitFor(a::isFinishing);
        assertEquals("提交成功, 感谢您的反馈", toast());
        Map<String, Object> row = last("feedback");
        assertEquals("希望增加夜间客服", row.get("content"));
        // user_id must equal the uid that login returned, and type is stored as the string "1".
        assertEquals(uid, row.get("user_id"));
        assertEquals("1", row.get("type"));
    }

    @Test
    public void refusals() {
        login("13800000005");
        // 意见为空: 不发送
        SubmitIdeaActivity idea = start(SubmitIdeaActivity.class);
        // Comparing the row count before and after proves that the empty submit stored nothing.
        int before = server.table("feedback").size();
        click(root(idea), R.id.bt_submit);
        assertEquals("提交的意见不可为空", toast());
        assertEquals(before, server.table("feedback").size());
        assertFalse(idea.isFinishing());
        // 实名认证: 姓名、身份证号不能为空; 服务器拒绝时提示其原因, 不关闭
        RealNameAuthenticationActivity a = start(RealNameAuthenticationActivity.class);
        View r = root(a);
        click(r, R.id.bt_submit);
        assertEquals("真实姓名不能为空", toast());
        type(r, R.id.et_realName, "李四");
        click(r, R.id.bt_submit);
        assertEquals("身份证号不能为空", toast());
        type(r, R.id.et_idCard, "1234");
        click(r, R.id.bt_submit);
        // waitToast is needed because this message comes from a server reply, unlike the two local
        // checks above.
        waitToast("身份证号格式不正确");
        assertFalse(a.isFinishing());
        // The preference must not hold "1"; whatever else it holds does not matter.
        assertNotEquals("1", BaseApplication.BasePreferences.getCertificat());
    }

    @Test
    public void vipStates() throws Exception {
        member(login("13800000006"));
        View v = myTab();
        // 会员: "我的"页显示会员标志, 开通入口只提示
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_vipPic).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.rl_vip).getVisibility());
        assertNull(opens(nav, v, R.id.rl_vip));
        assertEquals("您已开通会员", toast());
        // 未登录时
        BaseApplication.BasePreferences.saveUid("");
        assertNull(opens(nav, v, R.id.rl_vip));
        assertEquals("请先登录", toast());
    }

    @Test
    public void entriesAndHotline() {
        View v = myTab("13800000007");
        assertEquals(SettingActivity.class.getName(), opens(nav, v, R.id.iv_mySet));
        assertEquals(SettingActivity.class.getName(), opens(nav, v, R.id.idsetting_relative));
        assertEquals(MessageActivity.class.getName(), opens(nav, v, R.id.iv_myMessage));
        assertEquals(MyWalletActivity.class.getName(), opens(nav, v, R.id.rl_myWallet));
        assertEquals(ShareActivity.class.getName(), opens(nav, v, R.id.rl_share));
        assertNull("已登录时头像不去注册", opens(nav, v, R.id.rl_pic));
        SettingActivity s = start(SettingActivity.class);
        assertEquals(LegalProActivity.class.getName(), opens(s, root(s), R.id.rl_legal));
        assertEquals(ForgetPayPasswordActivity.class.getName(), opens(s, root(s), R.id.rl_forgetPayPassword));
        assertTrue(shows(root(start(MessageActivity.class)), "消息"));
        assertTrue(shows(root(start(LegalProActivity.class)), "法律条款"));
        // 热线: 无拨号权限时申请, 有时拨出
        click(v, R.id.tv_kefu_telephone);
        // The first tap on the hotline requests CALL_PHONE with request code 100.
        assertEquals(100, shadowOf(nav).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(nav).getLastRequestedPermission().requestedPermissions[0]);
        // Takes one intent off the queue so that the final next(nav) returns the one from the
        // second tap.
        next(nav);
        Intent call = dialer(nav, "400-660-8899");
        click(v, R.id.tv_kefu_telephone);
        // filterEquals compares action, data, type, class and categories but ignores extras.
        assertTrue(call.filterEquals(next(nav)));
    }
}
