/*
 * Tests the group tab of the home screen: joining from all groups, opening a joined group's chat,
 * list paging and refresh, and reporting members. circle() opens the tab and stores the activity
 * in nav. list() then looks up each fragment by its class name as tag, so circle() must run first.
 * Results are checked in the members, reports and accounts tables through last() and account().
 * The tests rely on groups 1 to 4 already being on the server with the names they look for.
 */
package com.lc.rrhy.huozhuduan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.hyphenate.chat.EMClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.activity.ChatActivity;
import com.lc.rrhy.huozhuduan.activity.NavigationActivity;
import com.lc.rrhy.huozhuduan.activity.TipOffActivity;
import com.lc.rrhy.huozhuduan.fragment.AllGroupListFragment;
import com.lc.rrhy.huozhuduan.fragment.MyGroupListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.*;

/** 群聊页: 我的群, 全部群 (加入), 群聊天, 举报群成员 */
public class CircleTest extends Harness {

    /**
     * Set only by circle(); list() reads it.
     */
    private NavigationActivity nav;

    /** 打开群聊页 (我的群) */
    private View circle() {
        nav = start(NavigationActivity.class);
        click(root(nav), R.id.ll_navigation_circle);
        return root(nav);
    }

    /** 该页 (我的群/全部群) 的群列表 */
    private XRecyclerView list(Class<?> cls) {
        // findFragmentByTag returns null until that tab has been shown, so click the tab before
        // asking for its list.
        return nav.getSupportFragmentManager().findFragmentByTag(cls.getName()).getView().findViewById(R.id.recycler);
    }

    /** 聊天账号 hxId 在服务器上的账号 id */
    private static int account(String hxId) {
        // Linear scan that returns the first matching id, or -1 when no account has that hx_id.
        for (Map<String, Object> a : server.table("accounts")) if (hxId.equals(a.get("hx_id"))) return ((Number) a.get("id")).intValue();
        return -1;
    }

    @Test
    public void joinsGroup() {
        login("13911120001");
        // Read right after login, when the preferences hold this user's chat id.
        String hx = BaseApplication.BasePreferences.getHxid();
        View root = circle();
        click(root, R.id.ll_allGroup);
        click(row(list(AllGroupListFragment.class), "京津冀货运群"), R.id.btn_right);
        waitToast("加入成功");
        // The join just made is taken to be the newest row of members.
        Map<String, Object> m = last("members");
        assertEquals(1, ((Number) m.get("group_id")).intValue());
        assertEquals(account(hx), ((Number) m.get("account_id")).intValue());
    }

    @Test
    public void opensMyGroupChat() {
        login("13911120002");
        String hx = BaseApplication.BasePreferences.getHxid();
        // Membership is added on the server before the tab opens, so My Groups lists the group on
        // its first load.
        server.addGroupMember(2, hx);
        EMClient.getInstance().init(RuntimeEnvironment.getApplication(), null); // 重开 App: 环信未连接
        View root = circle();
        // Opening the tab logs the chat client back in as the logged-in user.
        assertEquals(hx, EMClient.getInstance().getCurrentUser());
        click(row(list(MyGroupListFragment.class), "长三角货运群"), R.id.btn_right);
        Intent i = opened(nav, ChatActivity.class);
        assertEquals(2, i.getIntExtra("chatType", 0));
        assertEquals("30001002", i.getStringExtra("userId"));
        assertEquals("2", i.getStringExtra("gid"));
        // The chat screen is built from the captured intent, so it gets the same chatType, userId
        // and gid.
        ChatActivity chat = start(ChatActivity.class, i);
        View v = root(chat);
        assertEquals("长三角货运群", text(v, R.id.tv_title));
        ViewGroup fl = v.findViewById(R.id.fl_chat);
        ((EditText) find(fl, EditText.class::isInstance)).setText("有车去上海吗");
        find(fl, Button.class::isInstance).performClick();
        // A sent message shows the sender's chat id, a full-width colon, then the text.
        assertTrue(shows(fl, hx + "：有车去上海吗"));
        click(v, R.id.tv_rightText);
        // The report page receives the same userId and gid as the chat.
        Intent t = opened(chat, TipOffActivity.class);
        assertEquals("30001002", t.getStringExtra("userId"));
        assertEquals("2", t.getStringExtra("gid"));
    }

    /** 打开群 gid 的举报页, 等成员载入 */
    private static TipOffActivity tipOff(int gid, String member) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TipOffActivity.class);
        // The gid is appended to a fixed prefix. This matches the ids seen in opensMyGroupChat
        // only for one-digit gids.
        i.putExtra("userId", "3000100" + gid);
        i.putExtra("gid", "" + gid);
        TipOffActivity a = start(TipOffActivity.class, i);
        // Waiting for a member's name means the member request has returned and the grid is
        // filled.
        waitFor(() -> shows(a.findViewById(R.id.gv_home), member));
        return a;
    }

    private static void report(TipOffActivity a, int position, String content) {
        GridView gv = a.findViewById(R.id.gv_home);
        // A negative position skips selection and leaves the screen's default member. Otherwise
        // the row is passed as view, position and id.
        if (position >= 0) gv.performItemClick(gv.getChildAt(position), position, position);
        type(root(a), R.id.tipoff_content, content);
        click(root(a), R.id.btn_exitgroup);
    }

    @Test
    public void groupListRules() throws Exception {
        login("13911120004");
        View root = circle();
        XRecyclerView my = list(MyGroupListFragment.class);
        click(root, R.id.ll_allGroup);
        XRecyclerView all = list(AllGroupListFragment.class);
        row(all, "珠三角货运群");
        // row() above has already waited for the list to load before the count is read.
        assertEquals(3, all.getChildCount()); // 只请求 status 2 的群
        assertFalse(shows(all, "司机互助群"));
        assertTrue(shows(all, "30001003"));
        all.pullToRefresh(); // 刷新替换而不追加
        waitFor(() -> !all.isRefreshing());
        assertEquals(3, all.getChildCount());
        all.scrollToEnd();
        // A second page is asked for and the server has no more rows.
        waitToast("已经加载全部数据");
        click(row(all, "长三角货运群"), R.id.btn_right);
        waitToast("加入成功");
        // Joining does not update My Groups while it is off screen.
        assertFalse(shows(my, "长三角货运群"));
        click(root, R.id.ll_myGroup); // 切回我的群时重新载入
        row(my, "长三角货运群");
        assertEquals(1, my.getChildCount());
        // 载入过第二页, 切走再切回: 全部群重新从第一页载入
        for (int i = 0; i < 8; i++) server.addGroup("城市群" + i, "3000200" + i);
        click(root, R.id.ll_allGroup);
        // The 8 new groups bring the total to 11, so the first page holds 10 and one more loads on
        // scroll.
        waitFor(() -> items(all) == 10);
        all.scrollToEnd();
        waitFor(() -> items(all) == 11);
        click(root, R.id.ll_myGroup);
        click(root, R.id.ll_allGroup);
        settle();
        // Switching away and back reloads from page one, dropping the loaded second page.
        assertEquals(10, items(all));
    }

    @Test
    public void tipOffRules() {
        // A driver's chat id is "car" followed by the driver id from the server.
        String car = "car" + server.addDriver("钱师傅", "13711120005");
        server.addGroupMember(4, car);
        login("13911120005");
        server.addGroupMember(4, BaseApplication.BasePreferences.getHxid());
        TipOffActivity a = tipOff(4, "13911120005"); // 货主成员显示货主名, 司机成员显示司机名
        GridView gv = a.findViewById(R.id.gv_home);
        assertTrue(shows(gv, "钱师傅"));
        // The first member starts out selected.
        assertEquals(View.VISIBLE, gv.getChildAt(0).findViewById(R.id.select).getVisibility());
        gv.performItemClick(gv.getChildAt(1), 1, 1);
        // Selecting the second member moves the mark off the first.
        waitFor(() -> gv.getChildAt(0).findViewById(R.id.select).getVisibility() == View.INVISIBLE
                && gv.getChildAt(1).findViewById(R.id.select).getVisibility() == View.VISIBLE);
        TipOffActivity b = tipOff(4, "钱师傅");
        report(b, -1, "辱骂他人"); // 未点选时举报第一个成员
        waitFor(b::isFinishing);
        // The default first member here is the driver, added before the shipper.
        assertEquals(account(car), ((Number) last("reports").get("account_id")).intValue());
        // 举报不成功: 提示, 不关闭
        TipOffActivity c = tipOff(4, "钱师傅");
        report(c, -1, "再次举报");
        // A second report of the same member is refused by the server, and the page shows the
        // message and stays open.
        waitToast("该成员已被举报");
        assertFalse(c.isFinishing());
    }

    @Test
    public void reportsMember() {
        login("13911120003");
        String hx = BaseApplication.BasePreferences.getHxid();
        server.addGroupMember(3, hx);
        String car = "car" + server.addDriver("赵师傅", "13711120003");
        server.addGroupMember(3, car);
        TipOffActivity a = tipOff(3, "赵师傅");
        // Position 1 is the driver, who was added after the shipper.
        report(a, 1, "发布虚假信息");
        waitToast("举报成功");
        assertTrue(a.isFinishing());
        Map<String, Object> r = last("reports");
        assertEquals("发布虚假信息", r.get("content"));
        assertEquals(account(car), ((Number) r.get("account_id")).intValue());
    }
}
