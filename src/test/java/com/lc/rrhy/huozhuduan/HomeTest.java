/*
 * Robolectric tests for the home page hosted by NavigationActivity, run against the shared Harness
 * and its local server. Each test seeds server or preference state first (version, users, goods,
 * certification) and only then starts the activity, because the page loads its data while it
 * starts. The tests then drive views, popups, services and started intents. The tab helper decides
 * which bottom page is showing from fragment tags, and loaded reads what a WebView was last asked
 * to load.
 */
package com.lc.rrhy.huozhuduan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.activity.*;
import com.lc.rrhy.huozhuduan.dialog.UpdateDialog;
import com.lc.rrhy.huozhuduan.fragment.*;
import com.lc.rrhy.huozhuduan.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 首页: 启动时的分享窗与版本检查, 底部各页, 轮播图, 各入口, 运费查询 */
public class HomeTest extends Harness {

    /**
     * A page that was never added yields null and one that is added but hidden fails the isHidden
     * check, so true means the fragment tagged with this class name is present and visible.
     */
    private static boolean tab(NavigationActivity nav, Class<?> cls) {
        android.support.v4.app.Fragment f = nav.getSupportFragmentManager().findFragmentByTag(cls.getName());
        return f != null && !f.isHidden();
    }

    /**
     * The view under id is cast to WebView, so any other view type throws ClassCastException; the
     * result is the last URL that Robolectric's shadow recorded for it.
     */
    private static String loaded(Activity a, int id) {
        return shadowOf((WebView) root(a).findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void startShowsShareWithHotlineAndNoUpdate() throws Exception {
        // Logging in before the start puts the session in place for the startup requests that fill
        // the share window.
        login("13800000001");
        NavigationActivity nav = start(NavigationActivity.class);
        assertTrue(tab(nav, HomeFragments.class));
        // The share window is a PopupWindow, not part of the activity's view tree, so it is taken
        // from the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The hotline text arrives from the server after startup, so the test polls until the
        // popup shows it.
        waitFor(() -> text(content, R.id.tv_shareContent).equals("客服热线：400-660-8899"));
        settle();
        // With the server at its default version, startup starts no UpdateService (compare
        // newVersionOffersUpdate).
        assertNull(shadowOf(nav).getNextStartedService());
        // No screen has opened yet, so the intents read below come only from the two share clicks.
        assertNull(next(nav));
        click(content, R.id.tv_shareSiji);
        Intent i = next(nav);
        assertEquals(PersonShareActivity.class.getName(), i.getComponent().getClassName());
        // tv_shareSiji sends types 2; tv_shareHuoZhu, clicked next, sends 1; both start
        // PersonShareActivity.
        assertEquals(2, i.getIntExtra("types", 0));
        click(content, R.id.tv_shareHuoZhu);
        assertEquals(1, next(nav).getIntExtra("types", 0));
        click(content, R.id.vDelete);
        assertFalse(popup.isShowing());
    }

    /** 重建 (如旋转屏幕) 后沿用恢复的首页, 不再叠一个新的 */
    @Test
    public void recreatedKeepsOneHomePage() {
        // setup() takes the activity through create, start and resume before recreate() rebuilds
        // it from saved state.
        ViewGroup pages = Robolectric.buildActivity(NavigationActivity.class).setup().recreate().get().findViewById(R.id.fl_navigation);
        assertEquals(1, pages.getChildCount());
    }

    @Test
    public void newVersionOffersUpdate() {
        // Version "2.0" makes the startup check start UpdateService; the finally block puts back
        // "1.0" so later tests see no update.
        server.setVersion("2.0");
        try {
            NavigationActivity nav = start(NavigationActivity.class);
            waitFor(() -> shadowOf(nav).peekNextStartedService() != null);
            Intent check = shadowOf(nav).getNextStartedService();
            assertEquals(UpdateService.class.getName(), check.getComponent().getClassName());
            // Robolectric does not run a started service by itself, so the service is built from
            // the captured intent and onStartCommand is called by hand with flags 0 and start id
            // 1.
            UpdateService service = Robolectric.buildService(UpdateService.class, check).create().startCommand(0, 1).get();
            // The service signals the update by starting an activity, and that intent is then
            // started as CustomVersionDialogActivity.
            waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
            CustomVersionDialogActivity dialogActivity = start(CustomVersionDialogActivity.class, shadowOf(service).getNextStartedActivity());
            UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("有新版本需要更新", text(dialog.getWindow().getDecorView(), R.id.tv_content));
            // Confirming sends an ACTION_VIEW intent for the APK under the server's /uploads/app
            // path and finishes the dialog activity.
            click(dialog.getWindow().getDecorView(), R.id.exit_true);
            Intent download = next(dialogActivity);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(server.url() + "/uploads/app/rrhy_huozhu.apk", download.getDataString());
            assertTrue(dialogActivity.isFinishing());
        } finally {
            server.setVersion("1.0");
        }
    }

    @Test
    public void tabsNeedLogin() {
        NavigationActivity nav = start(NavigationActivity.class);
        // Without a session, the order tab starts LoginActivity and the home page stays visible.
        assertEquals(LoginActivity.class.getName(), opens(nav, root(nav), R.id.ll_navigation_order));
        assertTrue(tab(nav, HomeFragments.class));
        login("13800000002");
        // After login the order page is visible without another click on its tab.
        assertTrue(tab(nav, OrderFragment.class));
        click(root(nav), R.id.ll_navigation_my);
        assertTrue(tab(nav, MyFragment.class));
        click(root(nav), R.id.ll_navigation_circle);
        assertTrue(tab(nav, CircleFragment.class));
        click(root(nav), R.id.ll_navigation_home);
        assertTrue(tab(nav, HomeFragments.class));
        // The publish button starts an activity instead of switching pages.
        assertEquals(PublishCarActivity.class.getName(), opens(nav, root(nav), R.id.ll_navigation_publish));
    }

    @Test
    public void bannerOpensItsPageAndRefreshes() throws Exception {
        NavigationActivity nav = start(NavigationActivity.class);
        ViewGroup banner = root(nav).findViewById(R.id.banner);
        // The banner fills from the server after start; two children means both images have
        // arrived.
        waitFor(() -> banner.getChildCount() == 2);
        // getDeclaredField only sees fields declared on the banner's own class, not inherited
        // ones.
        java.lang.reflect.Field images = banner.getClass().getDeclaredField("imageUrls"); // 交给轮播图的图片地址
        images.setAccessible(true);
        assertEquals(java.util.Arrays.asList(server.url() + "/uploads/banner/banner1.png", server.url() + "/uploads/banner/banner2.png"), images.get(banner));
        // The first child is kept so that, after refresh, the banner can be shown to have built
        // new views.
        View first = banner.getChildAt(0);
        banner.getChildAt(1).performClick();
        // The second banner's intent is started as WebActivity to check its title and loaded URL.
        WebActivity web = start(WebActivity.class, next(nav));
        assertEquals("运输协议说明", text(root(web), R.id.tv_title));
        assertEquals(server.url() + "/index.php/interfaces/Webinfo/argeeexplain", loaded(web, R.id.web_view));
        XRecyclerView list = root(nav).findViewById(R.id.xrecyclerView);
        list.pullToRefresh();
        waitFor(() -> !list.isRefreshing());
        assertNotSame(first, banner.getChildAt(0));
    }

    @Test
    public void entriesOpenTheirScreens() {
        login("13800000003");
        NavigationActivity nav = start(NavigationActivity.class);
        View root = root(nav);
        // Each row pairs an entry id with the activity it must start; rl_freightQuery and
        // rl_agency both start QueryFreightActivity and are told apart by its title.
        Object[][] entries = {{R.id.rl_freightQuery, QueryFreightActivity.class}, {R.id.rl_agency, QueryFreightActivity.class},
                {R.id.rl_share, ShareActivity.class}, {R.id.rl_publish, PublishCarActivity.class},
                {R.id.rl_publishCar, RobCarListActivity.class}, {R.id.rl_realName, RealNameAuthenticationActivity.class},
                {R.id.use_instr, UseInstrActivity.class}, {R.id.yunshsuxieyi, TransportProtocolActivity.class}};
        // Declared outside the loop so the intent from the last row (yunshsuxieyi) is reused to
        // start TransportProtocolActivity.
        Intent i = null;
        for (Object[] e : entries) {
            click(root, (Integer) e[0]);
            i = next(nav);
            assertEquals(((Class<?>) e[1]).getName(), i.getComponent().getClassName());
            // For example, the rl_agency row must give the title 代收款查询 and the rl_freightQuery row
            // 运费查询.
            if (e[1] == QueryFreightActivity.class) assertEquals(e[0].equals(R.id.rl_agency) ? "代收款查询" : "运费查询",
                    text(root(start(QueryFreightActivity.class, i)), R.id.tv_title));
        }
        TransportProtocolActivity transport = start(TransportProtocolActivity.class, i);
        // The labels fill in after a server reply, so the first one is awaited before the others
        // are read.
        waitFor(() -> text(root(transport), R.id.tv_lift_carrier_mobile).equals("承运方联系电话:"));
        assertEquals("承运车辆:", text(root(transport), R.id.tv_lift_carrierCar));
        assertEquals("托运方身份证号:", text(root(transport), R.id.tv_lift_freight_id));
        assertEquals(server.url() + "/index.php/interfaces/Webinfo/argeeexplain", loaded(transport, R.id.web_view));
        assertEquals(server.url() + "/index.php/interfaces/Webinfo/membergoodinfo", loaded(start(UseInstrActivity.class), R.id.web));
        // rl_order and rl_circle switch bottom pages in place instead of starting an activity.
        click(root, R.id.rl_order);
        assertTrue(tab(nav, OrderFragment.class));
        click(root, R.id.rl_circle);
        assertTrue(tab(nav, CircleFragment.class));
        click(root, R.id.food_web_view);
        Intent food = opened(nav, WebActivity.class);
        // The food page URL carries the stored Redata preference as its data parameter.
        assertEquals(server.url() + "/index.php/interfaces/Webinfo/food?data=" + BaseApplication.BasePreferences.getRedata(), food.getStringExtra("url"));
    }

    @Test
    public void entriesNeedLoginAndCertifiedUserIsNotAskedAgain() {
        NavigationActivity nav = start(NavigationActivity.class);
        View root = root(nav);
        // Without a session, each of these entries leads to LoginActivity.
        for (int id : new int[]{R.id.rl_publish, R.id.rl_publishCar, R.id.rl_realName, R.id.yunshsuxieyi, R.id.food_web_view, R.id.rl_circle}) {
            assertEquals(LoginActivity.class.getName(), opens(nav, root, id));
        }
        // use_instr is the one entry checked here that opens without logging in.
        assertEquals(UseInstrActivity.class.getName(), opens(nav, root, R.id.use_instr));
        login("13800000006");
        // With certificat saved as "1", rl_realName starts nothing.
        BaseApplication.BasePreferences.saveCertificat("1");
        assertNull(opens(nav, root, R.id.rl_realName));
    }


    /** 一单成交的货源: 货主发布 (余额付担保金), 司机报价, 货主确认 */
    private static void deal(int user, int driver, String from, String to, int money) throws Exception {
        // The goods id is read as the table size, which assumes ids run 1, 2, 3 in insert order.
        post("goodsapi/Goodsource/createGoodsource", "good_user_id", "" + user, "start_position", from, "end_position", to,
                "mobile", "1", "paytype", "3", "pledge_money", "0", "car_height", "2", "goods_type", "钢材");
        int id = server.table("goods").size();
        // Confirming the driver's bid turns the goods into a closed deal that the freight query
        // can list.
        int bid = server.addBid(id, driver, String.valueOf(money));
        post("goodsapi/Goodsource/confirmBiddingGoodsSource", "order_good_id", "" + id, "bidding_good_id", "" + bid);
    }

    @Test
    public void queryFreightFindsDealsByRouteAndPages() throws Exception {
        int user = server.createUser("13800000005", "123456");
        server.setBalance("13800000005", "100");
        int driver = server.addDriver("王师傅", "13900000005");
        // Eleven 河北省 to 江苏省 deals priced 1500 to 1510, plus one to 浙江省 that the route filter must
        // leave out.
        for (int n = 0; n < 11; n++) deal(user, driver, "河北省", "江苏省", 1500 + n);
        deal(user, driver, "河北省", "浙江省", 900);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryFreightActivity.class).putExtra("type", "2");
        QueryFreightActivity query = start(QueryFreightActivity.class, intent);
        XRecyclerView list = root(query).findViewById(R.id.recycler);
        // The index is a position in the address picker; 2 gives 河北省 and 9 gives 江苏省, as the
        // asserts confirm.
        pick(query, R.id.tv_statAddress, 2);
        assertEquals("河北省", text(root(query), R.id.tv_statAddress));
        // With only a start chosen, the list stays empty.
        assertEquals(0, list.getChildCount());
        pick(query, R.id.tv_endAddress, 9);
        assertEquals("江苏省", text(root(query), R.id.tv_endAddress));
        // 10 and 11 are passed to match the eleven 江苏省 deals seeded above.
        pages(list, 10, 11);
        // ￥ 1510.00 is the last seeded price (1500 + 10); 诚信记录12笔 matches all twelve deals seeded
        // for this user and driver, including the 浙江省 one that the list leaves out.
        assertTrue(shows(list, "￥ 1510.00") && shows(list, "诚信记录12笔"));
        assertFalse(shows(list, "￥ 900"));
    }
}
