/*
 * Robolectric tests for registration, login and password recovery, driven through the real
 * activities. The server object from Harness holds users and the SMS codes it sends. Each test
 * seeds users with createUser, types into fields and clicks through the Harness helpers, then
 * asserts toasts, finishing activities and the server's stored records. Toasts from local field
 * checks are read at once with toast(). Replies that depend on the server are awaited with
 * waitToast or waitFor.
 */
package com.lc.rrhy.huozhuduan;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.lc.rrhy.huozhuduan.activity.FindPasswordActivity;
import com.lc.rrhy.huozhuduan.activity.LoginActivity;
import com.lc.rrhy.huozhuduan.activity.NavigationActivity;
import com.lc.rrhy.huozhuduan.activity.PublishCarActivity;
import com.lc.rrhy.huozhuduan.activity.RegisterActivity;
import com.lc.rrhy.huozhuduan.activity.SetNewPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * 注册、登录、找回登录密码
 */
public class AccountTest extends Harness {

    @Test
    public void register() throws Exception {
        // An existing user supplies a valid invite code for the new account.
        server.createUser("13800000001", "123456");
        String invite = (String) server.user("13800000001").get("invite_code");
        RegisterActivity reg = start(RegisterActivity.class);
        View root = root(reg);
        // 获取验证码, 按钮倒计时
        type(root, R.id.et_account, "13800000002");
        click(root, R.id.get_sms_btn);
        // The send is asynchronous, so the test waits for the server's reply toast.
        waitToast("验证码已发送");
        // Runs pending main-looper tasks so the countdown's first tick is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(root.findViewById(R.id.get_sms_btn).isEnabled());
        assertEquals("60秒", text(root, R.id.get_sms_btn));
        // Advancing the paused clock past the 60-second countdown re-enables the button with its
        // retry label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("再次获取", text(root, R.id.get_sms_btn));
        assertTrue(root.findViewById(R.id.get_sms_btn).isEnabled());

        type(root, R.id.et_password, "abc123");
        type(root, R.id.et_entPassword, "abc123");
        // Uses the code the server actually sent to this number.
        type(root, R.id.et_smsNmb, server.lastSmsCode("13800000002"));
        type(root, R.id.et_yaoQing, invite);
        click(root, R.id.tv_selectType);
        // The user-type choice appears in a dialog, so the option is found by its text in the
        // latest dialog's window.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "货主");
        assertEquals("货主", text(root, R.id.tv_selectType));
        click(root, R.id.bt_register);
        waitToast("注册成功");
        assertTrue(reg.isFinishing());
        Map<String, Object> user = server.user("13800000002");
        assertEquals("abc123", user.get("password"));
        // The server stores the inviter link as the "good_" prefix followed by the invite code.
        assertEquals("good_" + invite, user.get("membercode"));
    }

    @Test
    public void registerChecks() {
        server.createUser("13800000003", "123456");
        RegisterActivity reg = start(RegisterActivity.class);
        View root = root(reg);
        // 点热线: 没有拨号权限时申请, 有权限时拨打
        waitFor(() -> text(root, R.id.kefu_phone).equals("400-660-8899"));
        // The first tap lacks the call permission, so it is requested instead of dialing.
        click(root, R.id.kefu_phone);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(reg).getLastRequestedPermission().requestedPermissions[0]);
        Intent call = dialer(reg, "400-660-8899");
        // After dialer prepares the expected intent, a second tap must start exactly that intent.
        click(root, R.id.kefu_phone);
        assertTrue(call.filterEquals(next(reg)));
        // 获取验证码: 空号、错号, 已注册的号由服务器拒绝
        click(root, R.id.get_sms_btn);
        assertEquals("账号不能为空", toast());
        type(root, R.id.et_account, "2380000000");
        click(root, R.id.get_sms_btn);
        assertEquals("账号请输入正确手机号", toast());
        type(root, R.id.et_account, "13800000003");
        click(root, R.id.get_sms_btn);
        waitToast("该手机号已注册");
        // A rejected number starts no countdown, so the button stays enabled.
        assertTrue(root.findViewById(R.id.get_sms_btn).isEnabled());

        // 注册按代码的顺序检查: 手机号, 密码, 确认密码, 验证码, 邀请码, 提示
        String m = "13800000004";
        // Each row holds account, password, confirm, code, invite and expected toast. Every row
        // breaks only the first check it should fail, e.g. a ten-digit account. The last row is
        // otherwise valid, but no user type was ever chosen.
        String[][] cases = {
                {"", "", "", "", "", "账号不能为空"},
                {"1380000000", "abc123", "abc123", "1", "", "账号请输入正确手机号"},
                {m, "", "abc123", "1", "", "密码不能为空"},
                {m, "abc", "abc123", "1", "", "密码不能低于6位"},
                {m, "abc123", "", "1", "", "确认密码不能为空"},
                {m, "abc123", "abc123", "", "", "验证码不能为空"},
                {m, "abc123", "abc124", "1", "", "两次密码不一致，请确认。"},
                {m, "abc123", "abc123", "1", "100001", "请选择用户类型"}};
        for (String[] c : cases) {
            // Clears earlier toasts, so waitToast cannot match a message from a previous row.
            ShadowToast.reset();
            type(root, R.id.et_account, c[0]);
            type(root, R.id.et_password, c[1]);
            type(root, R.id.et_entPassword, c[2]);
            type(root, R.id.et_smsNmb, c[3]);
            type(root, R.id.et_yaoQing, c[4]);
            click(root, R.id.bt_register);
            waitToast(c[5]);
        }
        // No row may create the account.
        assertNull(server.user(m));
    }

    @Test
    public void loginThenEntryGoesOn() {
        int id = server.createUser("13800000011", "abc123");
        NavigationActivity nav = start(NavigationActivity.class);
        // Publishing while logged out leads to LoginActivity; the test logs in there and waits for
        // it to finish.
        click(root(nav), R.id.ll_navigation_publish);
        waitFor(login(open(nav, LoginActivity.class), "13800000011", "abc123")::isFinishing);
        String hx = (String) server.user("13800000011").get("hx_id");
        // The id returned by createUser must be saved as the uid text.
        assertEquals(String.valueOf(id), BaseApplication.BasePreferences.getUid());
        assertEquals("13800000011", BaseApplication.BasePreferences.getMobile());
        assertEquals(hx, BaseApplication.BasePreferences.getHxid());
        assertEquals(hx, EMClient.getInstance().getCurrentUser());
        // 要求登录的入口 (发布车源) 接着打开
        assertEquals(PublishCarActivity.class.getName(), next(nav).getComponent().getClassName());
    }

    @Test
    public void loginChecks() {
        server.createUser("13800000012", "abc123");
        LoginActivity login = start(LoginActivity.class);
        // All three failures are local checks, so the toast is read at once.
        String[][] cases = {{"", "abc123", "账号不能为空"}, {"1380000001", "abc123", "手机号格式错误"}, {"13800000012", "", "密码不能为空"}};
        for (String[] c : cases) {
            login(login, c[0], c[1]);
            assertEquals(c[2], toast());
        }
        // Only a wrong password goes to the server, so its reply is awaited.
        login(login, "13800000012", "abc124");
        waitToast("密码错误");
        assertFalse(login.isFinishing());
        // A failed login stores no uid.
        assertEquals("", BaseApplication.BasePreferences.getUid());
    }

    @Test
    public void recoverPassword() {
        String m = "13800000021";
        server.createUser(m, "abc123");
        FindPasswordActivity find = start(FindPasswordActivity.class);
        View root = root(find);
        type(root, R.id.et_account, m);
        click(root, R.id.get_sms_btn);
        waitToast("验证码已发送");
        type(root, R.id.et_smsNmb, server.lastSmsCode(m));
        // The next step opens SetNewPasswordActivity, which open returns.
        click(root, R.id.bt_next);
        SetNewPasswordActivity set = open(find, SetNewPasswordActivity.class);
        type(root(set), R.id.et_password, "new456");
        type(root(set), R.id.et_entPassword, "new456");
        click(root(set), R.id.bt_submit);
        waitToast("密码修改成功");
        // A successful reset closes both recovery screens.
        assertTrue(set.isFinishing() && find.isFinishing());
        assertEquals("new456", server.user(m).get("password"));
    }

    @Test
    public void recoverChecks() {
        String m = "13800000022";
        server.createUser(m, "abc123");
        FindPasswordActivity find = start(FindPasswordActivity.class);
        View root = root(find);
        click(root, R.id.get_sms_btn);
        assertEquals("请输入手机号", toast());
        type(root, R.id.et_account, "1380000002");
        click(root, R.id.get_sms_btn);
        assertEquals("账号请输入正确手机号", toast());
        click(root, R.id.bt_next);
        assertEquals("请输入验证码", toast());
        type(root, R.id.et_smsNmb, "123456");
        click(root, R.id.bt_next);
        assertEquals("验证码输入不正确", toast()); // 还没有取过验证码
        // 未注册的号: 服务器拒绝, 下一步不打开设置新密码
        type(root, R.id.et_account, "13800000023");
        click(root, R.id.get_sms_btn);
        waitToast("该手机号未注册");
        click(root, R.id.bt_next);
        // A rejected number starts no new activity.
        assertNull(next(find));
        // 取验证码后改了手机号
        type(root, R.id.et_account, m);
        click(root, R.id.get_sms_btn);
        waitToast("验证码已发送");
        type(root, R.id.et_account, "13800000023");
        click(root, R.id.bt_next);
        // The code stays tied to the number it was sent to.
        assertEquals("验证码输入不正确", toast());

        // 设置新密码: 空、未确认、不一致, 验证码错由服务器拒绝
        type(root, R.id.et_account, m);
        // A prepended digit keeps the code non-empty but wrong. The next step still opens, and the
        // server rejects the code only at submit.
        type(root, R.id.et_smsNmb, "1" + server.lastSmsCode(m));
        click(root, R.id.bt_next);
        SetNewPasswordActivity set = open(find, SetNewPasswordActivity.class);
        View s = root(set);
        // Each row fails one local check in the screen's order, without a server call.
        String[][] cases = {{"", "", "新密码不能为空"}, {"new456", "", "确认密码不能为空"}, {"new456", "new457", "两次密码不一致，请确认。"}};
        for (String[] c : cases) {
            type(s, R.id.et_password, c[0]);
            type(s, R.id.et_entPassword, c[1]);
            click(s, R.id.bt_submit);
            assertEquals(c[2], toast());
        }
        type(s, R.id.et_entPassword, "new456");
        click(s, R.id.bt_submit);
        waitToast("验证码错误");
        // After the server rejects the code, the screen stays open.
        assertFalse(set.isFinishing());
    }
}
