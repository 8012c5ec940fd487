/*
 * Base class for the Robolectric UI tests. Before a test class runs it starts a PlatformServer on
 * a free loopback port and publishes its URL in the rrhy.server system property. Each test gets
 * the startup permissions, and the login callback is cleared afterwards. Requests run on a
 * background thread and their callbacks go to the main looper. The helpers therefore idle the main
 * looper while polling (waitFor) or drain the HTTP executor first (settle). The other helpers
 * find, read and click views, follow started activities, and seed data over HTTP or through direct
 * server calls.
 */
package com.lc.rrhy.huozhuduan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.activity.LoginActivity;
import com.lc.rrhy.huozhuduan.activity.SelectAddressActivity;
import com.lc.rrhy.server.PlatformServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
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
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试共用: 每个测试类在本机起一个平台服务器替身, rrhy.server 指向它; 等待主线程回调
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

    /**
     * One server per test class, shared by all tests in it, so rows from earlier tests stay.
     */
    protected static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for any free port; url() reports the one actually bound.
        server = PlatformServer.start("127.0.0.1", 0);
        System.setProperty("rrhy.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** 首页启动时申请的权限已给 */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** 登录后要接着做的事不留给下一个测试 */
    @After
    public void forgetLoginCallBack() {
        // LoginActivity.LoginCallBack is static, so without this it would outlive the test that
        // set it.
        LoginActivity.LoginCallBack = null;
    }

    /** 运行主线程消息, 直到条件成立 (请求在后台线程, 回调在主线程) */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. A failure throws AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs any callbacks the background request has posted, so the condition
            // sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("等待超时");
            }
            try {
                // The short sleep gives the background thread time to finish between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** 等已发出的请求都回来并回调完 (请求在一个后台线程上依次执行) */
    protected static void settle() throws Exception {
        // Reads the private executor of the Http singleton by reflection.
        java.lang.reflect.Field executor = com.fenrilio.helper.http.Http.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((java.util.concurrent.ExecutorService) executor.get(com.fenrilio.helper.http.Http.getInstance())).submit(() -> { }).get();
        // Then runs the callbacks those requests posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 等待出现这条提示 */
    protected static void waitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    protected static String toast() {
        // null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** 该 Activity 打开的下一个界面 */
    protected static Intent next(Activity activity) {
        // Each call removes the intent it returns, so the next call gives the one after it, or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** 等该界面打开 cls (跳过其间的权限申请等), 返回其 Intent */
    protected static Intent opened(Activity from, Class<?> cls) {
        Intent[] i = new Intent[1];
        // Each poll takes one intent, so intents for other screens, such as permission requests,
        // are dropped until cls appears.
        waitFor(() -> (i[0] = next(from)) != null && i[0].getComponent() != null && i[0].getComponent().getClassName().equals(cls.getName()));
        return i[0];
    }

    /** 等该界面打开 cls, 并建立它 */
    protected static <T extends Activity> T open(Activity from, Class<T> cls) {
        return start(cls, opened(from, cls));
    }

    /** 点击后打开的界面 (类名), 没有时为 null */
    protected static String opens(Activity from, View root, int id) {
        click(root, id);
        Intent i = next(from);
        // null when the click started nothing.
        return i == null ? null : i.getComponent().getClassName();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs work the click handler posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 视图树里第一个满足条件的 View, 没有时为 null */
    protected static View find(View view, Predicate<View> p) {
        // Depth-first and pre-order, so a matching parent wins over its children.
        if (p.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 视图树里是否有这段文字 */
    protected static boolean shows(View view, String text) {
        // A substring match, so "30001003" also matches longer text that contains it.
        return find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null;
    }

    /** 点视图树里文字为 text 的那一项 (对话框、底部列表) */
    protected static void clickText(View view, String text) {
        // An exact match; throws NullPointerException when no view has that text.
        find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 列表里显示这段文字的一项 (等它载入) */
    protected static View row(ViewGroup list, String text) {
        View[] found = new View[1];
        // Only direct children of the list match, so the row itself is returned, not the inner
        // text view.
        waitFor(() -> (found[0] = find(list, v -> v.getParent() == list && shows(v, text))) != null);
        return found[0];
    }

    protected static int items(XRecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** 列表分页: 先载入 page 项, 拉到底载入到 all 项, 再拉到底不再请求, 下拉刷新回到第一页 */
    protected static void pages(XRecyclerView list, int page, int all) {
        // For example, page 10 and all 11: 10 items load first and the scroll brings in the 11th.
        waitFor(() -> items(list) == page);
        list.scrollToEnd();
        waitFor(() -> items(list) == all);
        list.scrollToEnd();
        // With every item loaded, a further scroll must not start loading.
        assertFalse(list.isLoadingMore());
        list.pullToRefresh();
        // Refresh must replace the items, not add to them, so the count goes back to page.
        waitFor(() -> !list.isRefreshing() && items(list) == page);
    }

    /** 点出发地/目的地 (id), 在选择地址页点第 n 个省份, 结果交回 from */
    protected static void pick(Activity from, int id, int n) {
        click(root(from), id);
        Intent started = next(from);
        // Built from the intent from is starting; that intent is reused below to match the result.
        SelectAddressActivity select = start(SelectAddressActivity.class, started);
        ViewGroup provinces = select.findViewById(R.id.recycler);
        // Needs more than n children, so child n exists.
        waitFor(() -> provinces.getChildCount() > n);
        provinces.getChildAt(n).performClick();
        // The result is handed back by hand, because the two activities are not linked here.
        shadowOf(from).receiveResult(started, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** 给拨号权限并装上拨号程序, 返回拨打 tel 的 Intent */
    protected static Intent dialer(Activity activity, String tel) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        // Without a resolver ACTION_CALL finds no target, which may keep the app from starting it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(call, dialer);
        return call;
    }

    /** 服务器表里最后一行 */
    protected static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = server.table(table);
        // Throws IndexOutOfBoundsException when the table is empty.
        return rows.get(rows.size() - 1);
    }

    /** 准备数据: 直接请求服务器 */
    protected static void post(String inlet, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // Pairs become a form body with URL-encoded values and a trailing '&'.
        for (int i = 0; i < kv.length; i += 2) body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/index.php/" + inlet).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // Opening the response completes the request; an error status makes getInputStream throw.
        c.getInputStream().close();
    }

    protected static void certify(String uid) throws Exception {
        post("goodsapi/membergood/certification", "good_user_id", uid, "username", "李四", "identity_card", "110101199001011234");
    }

    /** 在服务器上实名, 再打开 "我的" 页 (它记下认证状态) */
    protected static void certified(View nav, String uid) throws Exception {
        certify(uid);
        click(nav, R.id.ll_navigation_my);
        // The "My" page saves the certification flag, which becomes "1" after it reloads.
        waitFor(() -> "1".equals(BaseApplication.BasePreferences.getCertificat()));
    }

    /** 开通会员: 下会员订单, 付款通知 (微信/支付宝付款成功) */
    protected static void member(String uid) throws Exception {
        post("goodsapi/Membermoney/addgoodmembermoney", "good_user_id", uid, "money", "365");
        // Marks the newest order as paid, so the membership order must be the last one in orders.
        server.paid((String) last("orders").get("ordersn"));
    }

    /** 在登录页输入账号密码并点登录 */
    protected static LoginActivity login(LoginActivity login, String mobile, String password) {
        type(root(login), R.id.et_account, mobile);
        type(root(login), R.id.et_password, password);
        click(root(login), R.id.bt_login);
        return login;
    }

    /** 服务器上注册一个用户, 并像用户那样在 App 里登录 (保存的用户字段) */
    protected static String login(String mobile) {
        server.createUser(mobile, "123456");
        // The login screen finishing marks a successful login and the saved user fields.
        waitFor(login(start(LoginActivity.class), mobile, "123456")::isFinishing);
        // The uid comes from what the app saved at login, not from the server.
        return BaseApplication.BasePreferences.getUid();
    }
}
