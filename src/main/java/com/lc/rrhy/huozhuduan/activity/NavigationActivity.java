/*
 * Hosts the main bottom-navigation screen: four tabs map to HomeFragments, OrderFragment,
 * CircleFragment and MyFragment inside R.id.fl_navigation, while the publish tab launches
 * PublishCarActivity instead of a fragment. Every tab click goes through onClick, and all tabs but
 * home are gated by LoginActivity.CheckLoginStartActivity; the navigation callback then recolors
 * the tab bar. On layout init the activity also opens a centered share popup whose text comes from
 * a Get_Hot_Number request, and on create it runs a Get_Version request that can start an update
 * check. A static RefreshListenter lets other code switch tabs through the same onClick path.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.Get_Hot_Number;
import com.lc.rrhy.huozhuduan.conn.Get_Version;
import com.lc.rrhy.huozhuduan.fragment.CircleFragment;
import com.lc.rrhy.huozhuduan.fragment.HomeFragments;
import com.lc.rrhy.huozhuduan.fragment.MyFragment;
import com.lc.rrhy.huozhuduan.fragment.OrderFragment;
import com.lc.rrhy.huozhuduan.model.HotPhone;
import com.lc.rrhy.huozhuduan.service.UpdateService;
import com.lc.rrhy.huozhuduan.utils.Constants;
import com.lc.rrhy.huozhuduan.utils.UtilPermission;
import com.lc.rrhy.huozhuduan.utils.Utils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.fragment.navigation.OnNavigationChangeCallBack;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilMD5;

/**
 * 首页
 */

public class NavigationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root layout of the activity, bound by the BoundView annotation rather than by findViewById.
     */
    @BoundView(R.id.root)
    private LinearLayout root;

    /**
     * Tab containers marked isClick = true, so their clicks reach onClick below; each must hold an
     * ImageView at child 0 and a TextView at child 1, which checkTab relies on.
     */
    @BoundView(isClick = true, value = R.id.ll_navigation_home)
    private ViewGroup home;
    @BoundView(isClick = true,value = R.id.ll_navigation_order)
    private ViewGroup order;
    @BoundView(isClick = true,  value = R.id.ll_navigation_publish)
    private ViewGroup publish;
    @BoundView(isClick = true, value = R.id.ll_navigation_circle)
    private ViewGroup circle;
    @BoundView(isClick = true, value = R.id.ll_navigation_my)
    private ViewGroup my;

    /**
     * Created in onAsyLayoutInit; onClick dereferences it, so tab clicks, including those fired
     * through refreshListenter, need that step to have run first.
     */
    private NavigationManager<Fragment> navigationManager;

    /**
     * Built once by showShareWindow and kept for reuse; the close handler wired in getViewGroup
     * also reads it.
     */
    private PopupWindow mPopUpWindow;
    private TextView tvShare_Content,tv_ShareHuozhu,tv_ShareSiji;
    private View vDelete;

    /**
     * Tab labels looked up in initView; the color changes go through checkTab on the bound
     * ViewGroups, not through these fields.
     */
    private TextView homeText,orderText,circleText,myText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_navigation);
        // get_version is an instance field, so its callback already exists when this runs; a reply
        // whose version differs from the installed one starts the update check.
        get_version.execute(false);
        initView();
        // Requests storage and network-state permissions after the tab labels are looked up.
        UtilPermission.Permission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_NETWORK_STATE);

        // Each method reuses onClick with the matching tab view, so an outside refresh passes the
        // same login check as a user tap.
        refreshListenter = new RefreshListenter() {
            @Override
            public void refreshOrder() {
                onClick(order);}
            @Override
            public void refreshPublish() {
                onClick(publish);}
            @Override
            public void refreshCircle() {
                onClick(circle);}
            @Override
            public void refreshHome() {
                onClick(home);}
        };

        // Conversations and groups are loaded here only when the chat client already has a stored
        // login; otherwise the circle tab logs in later.
        if (EMClient.getInstance().isLoggedInBefore()) {
            //加载所有会话到内存
            EMClient.getInstance().chatManager().loadAllConversations();
            //加载所有群组到内存，如果使用了群组的话
            EMClient.getInstance().groupManager().loadAllGroups();
        }
    }

    private void initView() {
        homeText=findViewById(R.id.shouye_text);
        orderText=findViewById(R.id.dingdan_text);
        circleText=findViewById(R.id.qunliao_text);
        myText=findViewById(R.id.mine_text);
    }

    /**
     * Sets up the fragment container, the tab-color callback, the four fragments, the default home
     * tab and the share popup, in that order; onClick(home) needs the fragments added first.
     */
    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        navigationManager = NavigationManagerFactory.createV4(this, R.id.fl_navigation);
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack<Fragment>() {
            // Highlight color for the selected tab; off is the gray used for every other tab.
            private int on = Color.parseColor("#6a4b23");
            private int off = Color.parseColor("#9f9f9f");
            // All four tabs are first reset to their gray icon and text color, then only the tab
            // at position 0 to 3 is highlighted; for position 2, circle ends in #6a4b23 and the
            // other three stay gray. A position outside 0 to 3 leaves every tab gray.
            @Override
            public void onNavigationChange(final Fragment fragment, int position) {
                /*操作下面菜单栏的颜色代码*/
                checkTab(home, R.mipmap.shouyeye, off);
                checkTab(order, R.mipmap.dingdandan, off);
                checkTab(circle, R.mipmap.qunliaoliao, off);
                checkTab(my, R.mipmap.wodede, off);
                /*高亮当前选中的菜单*/
                switch (position){
                    case 0:
                        checkTab(home,R.mipmap.shouye0,on);
                        break;
                    case 1:
                        checkTab(order,R.mipmap.dingdan0,on);
                        break;
                    case 2:
                        checkTab(circle,R.mipmap.qunliao0,on);
                        break;
                    case 3:
                        checkTab(my,R.mipmap.wode0,on);
                }
            }

            // Casts child 0 to ImageView and child 1 to TextView; a tab layout with children in
            // another order throws ClassCastException here.
            private void checkTab(ViewGroup vg, int imgId, int textColor) {
                ((ImageView) vg.getChildAt(0)).setImageResource(imgId);
                ((TextView) vg.getChildAt(1)).setTextColor(textColor);
            }
        });
        /*注册首页,订单,群聊,我的四个页面*/
        navigationManager.addFragment(new Class[]{HomeFragments.class,OrderFragment.class,CircleFragment.class,MyFragment.class});
        // Selects home on start without any login check, since the home case calls show directly.
        onClick(home);
        showShareWindow(this);
        // Dims the screen with 0.7 while the popup is up; the dismiss listener set in
        // showShareWindow restores 1.
        setAlpha(0.7f);
    }

    @Override
    public void onClick(View v) {
        // Home shows its fragment at once; order, publish, circle and my act only inside the
        // LoginCallBack passed to LoginActivity.CheckLoginStartActivity.
        switch (v.getId()) {
            case R.id.ll_navigation_home:
                navigationManager.show(HomeFragments.class);
                break;
            case R.id.ll_navigation_order:
                LoginActivity.CheckLoginStartActivity(this, new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        navigationManager.show(OrderFragment.class);
                    }
                });
                break;
            case R.id.ll_navigation_publish:
                // Publish opens a separate activity, so the tab bar highlight stays on whichever
                // fragment was last shown.
                LoginActivity.CheckLoginStartActivity(this, new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        startActivity(new Intent(NavigationActivity.this, PublishCarActivity.class));
                    }
                });
                break;
            case R.id.ll_navigation_circle:
                LoginActivity.CheckLoginStartActivity(this, new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        navigationManager.show(CircleFragment.class);

                        /*未连接时登录环信*/
                        if (!EMClient.getInstance().isConnected()) {
                            // When the chat client is not connected, it logs in with the hxid kept
                            // in BaseApplication.BasePreferences and a password built from a fixed
                            // string by UtilMD5.MD5EncodeCount with a count of 2.
                            String username = BaseApplication.BasePreferences.getHxid();
                            String password = UtilMD5.MD5EncodeCount("HX_PASSWORD_PLACEHOLDER", "UTF-8",2);
                            Log.i("LoginActivity", "hxid--->" + username);
                            EMClient.getInstance().login(username, password, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    Log.i("LoginActivity", "HX login Success.");
                                    // Groups and conversations are loaded only after login
                                    // succeeds; a failure is just logged, and the circle fragment
                                    // has already been shown either way.
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                }
                                @Override
                                public void onError(int code, String error) {
                                    Log.e("LoginActivity", "HX login failed:"+error);
                                }
                                @Override
                                public void onProgress(int progress, String status) {}
                            });
                        }
                    }

                });
                break;
            case R.id.ll_navigation_my:
                LoginActivity.CheckLoginStartActivity(this, new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        navigationManager.show(MyFragment.class);
                    }
                });
                break;
        }
    }

    /**
     * Non-static inner class, so an instance can only be made from inside a NavigationActivity, as
     * onCreate does.
     */
    public abstract class RefreshListenter{
        public abstract void refreshOrder();
        public abstract void refreshPublish();
        public abstract void refreshCircle();
        public abstract void refreshHome();
    }

    /**
     * Static, so it outlives the activity instance that set it; it stays null until the first
     * onCreate runs.
     */
    public static RefreshListenter refreshListenter;

    /**
     * 在屏幕中央显示分享弹窗
     */
    public void showShareWindow(Activity activity){
        ViewGroup mContentView = getViewGroup(activity);
        // The window is created only on the first call; later calls reuse it and only show it
        // again.
        if (mPopUpWindow == null) {
            // Width and height are scaled by ScaleScreenHelperFactory from 523 and 861 to the
            // current screen.
            int width = ScaleScreenHelperFactory.getInstance().getWidthHeight(523);
            int height = ScaleScreenHelperFactory.getInstance().getWidthHeight(861);
            mPopUpWindow = new PopupWindow(mContentView, width, height);
            mPopUpWindow.setBackgroundDrawable(new BitmapDrawable());
            // Not focusable, so the activity window keeps input focus while the popup is showing.
            mPopUpWindow.setFocusable(false);
        }
        // Anchored to the decor view and centered with no offset.
        mPopUpWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
    }

    private ViewGroup getViewGroup(Activity activity){
        ViewGroup mContentView = null;
        if (mContentView == null) {
            // Inflated without a parent, then passed to loadViewGroup so its children are scaled
            // like the rest of the screen.
            mContentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.popwindow_home_share, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup(mContentView);
            tvShare_Content = mContentView.findViewById(R.id.tv_shareContent);
             tv_ShareSiji= mContentView.findViewById(R.id.tv_shareSiji);
             tv_ShareHuozhu = mContentView.findViewById(R.id.tv_shareHuoZhu);
             TextView tvKefuTelephone = mContentView.findViewById(R.id.tv_kefu_telephone);           vDelete = mContentView.findViewById(R.id.vDelete);
            // Starts the hot-number request that fills tvShare_Content asynchronously.
            setTextType(tvShare_Content);
            // The close view dismisses the popup, which fires the dismiss listener and restores
            // full alpha.
            vDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopUpWindow.dismiss();
                }
            });
            // Both share buttons open PersonShareActivity through startVerifyActivity after the
            // login check and differ only in the "types" extra: 2 here, 1 for tv_ShareHuozhu.
            tv_ShareSiji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.CheckLoginStartActivity(NavigationActivity.this, new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            Intent intent = new Intent();
                            intent.putExtra("types", 2);
                            startVerifyActivity(PersonShareActivity.class, intent);
                        }
                    });
                }
            });
            tv_ShareHuozhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.CheckLoginStartActivity(NavigationActivity.this, new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            Intent intent = new Intent();
                            intent.putExtra("types", 1);
                            startVerifyActivity(PersonShareActivity.class, intent);
                        }
                    });
                }
            });
        }
        return mContentView;
    }

    /**
     * On failure tv shows only R.string.title_string; on success the value from the HotPhone's
     * getData is appended right after that title.
     */
    private void setTextType(final TextView tv){
        Get_Hot_Number get_hot_number = new Get_Hot_Number(new AsyCallBack<HotPhone>() {
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                tv.setText(getResources().getString(R.string.title_string));
            }
            @Override
            public void onSuccess(String toast, int type, HotPhone Data) throws Exception {
                super.onSuccess(toast, type, Data);
                tv.setText(getResources().getString(R.string.title_string) + Data.getData());
            }


        });
        get_hot_number.execute();
    }

    /**
     * Built as a field initializer while the activity is constructed, before onCreate calls
     * execute(false).
     */
    public Get_Version get_version = new Get_Version(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // Compares the installed version string from Utils.getVersion with the server reply;
            // any difference, not just a higher server value, starts the check.
            if (!Utils.getVersion(NavigationActivity.this).equals(o.toString())) {
                VersionParams.Builder builder = new VersionParams.Builder();
                // The check requests goodsapi/logingood/getVersion under Constants.api(), with
                // CustomVersionDialogActivity as its dialog and UpdateService as its service.
                builder.setRequestUrl(Constants.api() + "goodsapi/logingood/getVersion");
                builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
                builder.setService(UpdateService.class);
                // Stops any running UpdateService before AllenChecker starts a new check.
                stopService(new Intent(NavigationActivity.this,UpdateService.class));
                AllenChecker.startVersionCheck(NavigationActivity.this, builder.build());
            }
        }
    });

    /**
     * Converts pixels to sp by dividing by scaledDensity and rounding; for pxValue 45 and
     * scaledDensity 2, 22.5 + 0.5 = 23.0, giving 23.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds halves up for positive values; for negative values
        // the cast truncates toward zero instead.
        return (int) (pxValue / fontScale + 0.5f);
    }

}
