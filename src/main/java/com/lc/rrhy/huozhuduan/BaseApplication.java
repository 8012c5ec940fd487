/*
 * The app's Application. On start it runs the AppApplication setup, then stores itself in
 * instance, creates the saved-user-info store over the preferences file rrhy_huozhu, and creates
 * the WeiXinPay helper. It then initializes the Hyphenate chat client (EMClient) and JPush.
 * Preferences maps each user field to a fixed key, with "" as the default for anything not saved.
 */
package com.lc.rrhy.huozhuduan;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppPreferences;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.lc.rrhy.huozhuduan.wxapi.WeiXinPay;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用: 保存的用户信息, 微信支付, 环信与极光推送的初始化
 * (INSTANCE 继承自 AppApplication, 与 instance 是同一个对象; finishActivity 也在 AppApplication)
 */
public class BaseApplication extends AppApplication {

    /**
     * Typed as BaseApplication and set in onCreate right after super.onCreate.
     */
    public static BaseApplication instance;

    /**
     * 保存的用户信息
     */
    public static Preferences BasePreferences;

    /**
     * Created once per process in onCreate, with the application as its context.
     */
    public static WeiXinPay weiXinPay;

    /**
     * 发起微信支付的流程: 1 发布货源交保证金, 2 订单支付, 5 办理会员
     */
    public static int WXPC;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The store opens its file lazily, so this line only fixes the file name.
        BasePreferences = new Preferences("rrhy_huozhu");
        weiXinPay = new WeiXinPay(this);

        //环信
        EMClient.getInstance().init(this, new EMOptions());

        //极光推送
        JPushInterface.setDebugMode(false);
        // JPush debug logging is switched off just before this call.
        JPushInterface.init(this);
    }

    /**
     * 用户信息, 没保存的项为 ""
     */
    public static class Preferences extends AppPreferences {

        /**
         * name selects the preferences file; BaseApplication passes one fixed name.
         */
        public Preferences(String name) {
            super(name);
        }

        public String getUid() {
            // Returns "" when never saved, not null.
            return getString("uid", "");
        }

        public void saveUid(String uid) {
            putString("uid", uid);
        }

        public String getMobile() {
            return getString("mobile", "");
        }

        public void saveMobile(String mobile) {
            putString("mobile", mobile);
        }

        public String getRedata() {
            return getString("redata", "");
        }

        public void saveRedata(String redata) {
            putString("redata", redata);
        }

        /**
         * 邀请码
         */
        public String getInviteCode() {
            return getString("invite_code", "");
        }

        public void saveInviteCode(String inviteCode) {
            putString("invite_code", inviteCode);
        }

        /**
         * 支付密码
         */
        public void savePayPassword(String payPassword) {
            // Only written here; this class has no getter for this key.
            putString("pay_password", payPassword);
        }

        /**
         * 证件认证状态
         */
        public String getCertificat() {
            return getString("certificat", "");
        }

        public void saveCertificat(String certificat) {
            // RealNameAuthenticationActivity stores "1" here after a successful submission.
            putString("certificat", certificat);
        }

        /**
         * 环信 ID
         */
        public String getHxid() {
            return getString("hxid", "");
        }

        public void saveHxid(String hxid) {
            putString("hxid", hxid);
        }
    }
}
