package com.lc.rrhy.huozhuduan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

    private NavigationActivity nav;

    /** 打开群聊页 (我的群) */
    private View circle() {
        nav = start(NavigationActivity.class);
        click(nav.getWindow().getDecorView(), R.id.ll_navigation_circle);
        return nav.getWindow().getDecorView();
    }

    private View list(Class<?> cls) {
        return nav.getSupportFragmentManager().findFragmentByTag(cls.getName()).getView();
    }

    /** 列表里含这段文字的一行 */
    private static View row(View list, String text) {
        XRecyclerView r = list.findViewById(R.id.recycler);
        waitFor(() -> rowOf(r, text) != null);
        return rowOf(r, text);
    }

    private static View rowOf(ViewGroup r, String text) {
        for (int i = 0; i < r.getChildCount(); i++) if (shows(r.getChildAt(i), text)) return r.getChildAt(i);
        return null;
    }

    private static int account(String hxId) {
        for (Map<String, Object> a : server.table("accounts")) if (hxId.equals(a.get("hx_id"))) return ((Number) a.get("id")).intValue();
        return -1;
    }

    @Test
    public void joinsGroup() {
        login("13911120001");
        String hx = BaseApplication.BasePreferences.getHxid();
        View root = circle();
        click(root, R.id.ll_allGroup);
        View all = list(AllGroupListFragment.class);
        click(row(all, "京津冀货运群"), R.id.btn_right);
        waitToast("加入成功");
        Map<String, Object> m = server.table("members").get(server.table("members").size() - 1);
        assertEquals(1, ((Number) m.get("group_id")).intValue());
        assertEquals(account(hx), ((Number) m.get("account_id")).intValue());
    }

    @Test
    public void opensMyGroupChat() {
        login("13911120002");
        String hx = BaseApplication.BasePreferences.getHxid();
        server.addGroupMember(2, hx);
        EMClient.getInstance().init(RuntimeEnvironment.getApplication(), null); // 重开 App: 环信未连接
        View root = circle();
        assertEquals(hx, EMClient.getInstance().getCurrentUser());
        click(row(list(MyGroupListFragment.class), "长三角货运群"), R.id.btn_right);
        Intent i = next(nav);
        assertEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("chatType", 0));
        assertEquals("30001002", i.getStringExtra("userId"));
        assertEquals("2", i.getStringExtra("gid"));
        ChatActivity chat = start(ChatActivity.class, i);
        View v = chat.getWindow().getDecorView();
        assertEquals("长三角货运群", text(v, R.id.tv_title));
        ViewGroup fl = v.findViewById(R.id.fl_chat);
        android.widget.EditText input = find(fl, android.widget.EditText.class);
        input.setText("有车去上海吗");
        find(fl, android.widget.Button.class).performClick();
        assertTrue(shows(fl, hx + "：有车去上海吗"));
        click(v, R.id.tv_rightText);
        Intent t = next(chat);
        assertEquals(TipOffActivity.class.getName(), t.getComponent().getClassName());
        assertEquals("30001002", t.getStringExtra("userId"));
        assertEquals("2", t.getStringExtra("gid"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    /** 打开群 gid 的举报页, 等成员载入 */
    private static TipOffActivity tipOff(int gid, String member) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TipOffActivity.class);
        i.putExtra("userId", "3000100" + gid);
        i.putExtra("gid", "" + gid);
        TipOffActivity a = start(TipOffActivity.class, i);
        waitFor(() -> shows(a.findViewById(R.id.gv_home), member));
        return a;
    }

    private static void report(TipOffActivity a, int position, String content) {
        GridView gv = a.findViewById(R.id.gv_home);
        if (position >= 0) gv.performItemClick(gv.getChildAt(position), position, position);
        View v = a.getWindow().getDecorView();
        type(v, R.id.tipoff_content, content);
        click(v, R.id.btn_exitgroup);
    }

    @Test
    public void groupListRules() {
        login("13911120004");
        View root = circle();
        View my = list(MyGroupListFragment.class);
        click(root, R.id.ll_allGroup);
        View all = list(AllGroupListFragment.class);
        XRecyclerView r = all.findViewById(R.id.recycler);
        row(all, "珠三角货运群");
        assertEquals(3, r.getChildCount()); // 只有 status 2 的群
        assertFalse(shows(r, "司机互助群"));
        assertTrue(shows(r, "30001003"));
        r.pullToRefresh(); // 刷新替换而不追加
        waitFor(() -> !r.isRefreshing());
        assertEquals(3, r.getChildCount());
        r.scrollToEnd();
        waitToast("已经加载全部数据");
        click(row(all, "长三角货运群"), R.id.btn_right);
        waitToast("加入成功");
        click(row(all, "长三角货运群"), R.id.btn_right);
        waitToast("您已加入该群");
        assertFalse(shows(my, "长三角货运群"));
        click(root, R.id.ll_myGroup); // 切回我的群时重新载入
        row(my, "长三角货运群");
        assertEquals(1, ((ViewGroup) my.findViewById(R.id.recycler)).getChildCount());
    }

    @Test
    public void tipOffRules() {
        String car = "car" + server.addDriver("钱师傅", "13711120005");
        server.addGroupMember(4, car);
        login("13911120005");
        server.addGroupMember(4, BaseApplication.BasePreferences.getHxid());
        TipOffActivity a = tipOff(4, "13911120005"); // 货主成员显示货主名, 司机成员显示司机名
        GridView gv = a.findViewById(R.id.gv_home);
        assertTrue(shows(gv, "钱师傅"));
        assertEquals(View.VISIBLE, gv.getChildAt(0).findViewById(R.id.select).getVisibility());
        gv.performItemClick(gv.getChildAt(1), 1, 1);
        waitFor(() -> gv.getChildAt(0).findViewById(R.id.select).getVisibility() == View.INVISIBLE
                && gv.getChildAt(1).findViewById(R.id.select).getVisibility() == View.VISIBLE);
        TipOffActivity b = tipOff(4, "钱师傅");
        report(b, -1, "辱骂他人"); // 未点选时举报第一个成员
        waitFor(b::isFinishing);
        assertEquals(account(car), ((Number) server.table("reports").get(server.table("reports").size() - 1).get("account_id")).intValue());
    }

    @Test
    public void reportsMember() {
        login("13911120003");
        String hx = BaseApplication.BasePreferences.getHxid();
        server.addGroupMember(3, hx);
        String car = "car" + server.addDriver("赵师傅", "13711120003");
        server.addGroupMember(3, car);
        TipOffActivity a = tipOff(3, "赵师傅");
        report(a, 1, "发布虚假信息");
        waitToast("举报成功");
        assertTrue(a.isFinishing());
        Map<String, Object> r = server.table("reports").get(server.table("reports").size() - 1);
        assertEquals("发布虚假信息", r.get("content"));
        assertEquals(account(car), ((Number) r.get("account_id")).intValue());
        TipOffActivity b = tipOff(3, "赵师傅");
        report(b, 1, "再次举报");
        waitToast("该成员已被举报");
        assertFalse(b.isFinishing());
    }
}
