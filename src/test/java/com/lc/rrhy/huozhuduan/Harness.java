package com.lc.rrhy.huozhuduan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.rrhy.server.PlatformServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试共用: 每个测试类在本机起一个平台服务器替身, rrhy.server 指向它; 等待主线程回调
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

    protected static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.start("127.0.0.1", 0);
        System.setProperty("rrhy.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** 运行主线程消息, 直到条件成立 (请求在后台线程, 回调在主线程) */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("等待超时");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** 等已发出的请求都回来并回调完 (请求在一个后台线程上依次执行) */
    protected static void settle() throws Exception {
        java.lang.reflect.Field executor = com.fenrilio.helper.http.Http.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((java.util.concurrent.ExecutorService) executor.get(com.fenrilio.helper.http.Http.getInstance())).submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 等待出现这条提示 */
    protected static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** 该 Activity 打开的下一个界面 */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 视图树里是否有这段文字 */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 准备数据: 直接请求服务器 */
    protected static void post(String inlet, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/index.php/" + inlet).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        c.getInputStream().close();
    }

    protected static void certify(String uid) throws Exception {
        post("goodsapi/membergood/certification", "good_user_id", uid, "username", "李四", "identity_card", "110101199001011234");
    }

    /** 在服务器上实名, 再打开 "我的" 页 (它记下认证状态) */
    protected static void certified(View nav, String uid) throws Exception {
        certify(uid);
        click(nav, R.id.ll_navigation_my);
        waitFor(() -> "1".equals(BaseApplication.BasePreferences.getCertificat()));
    }

    /** 服务器上注册一个用户, 并像用户那样在 App 里登录 (保存的用户字段) */
    protected static String login(String mobile) {
        server.createUser(mobile, "123456");
        com.lc.rrhy.huozhuduan.activity.LoginActivity login = start(com.lc.rrhy.huozhuduan.activity.LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_account, mobile);
        type(root, R.id.et_password, "123456");
        click(root, R.id.bt_login);
        waitFor(login::isFinishing);
        return BaseApplication.BasePreferences.getUid();
    }
}
