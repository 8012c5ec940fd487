// 替身: 代替极光推送 (JPush) SDK 的 JPushInterface (这里没有仓库提供它). 推送是一项拿不到的服务,
// 这里是一个普通的替身: 没有要启动的连接; 设置别名与标签时在主线程上 (post) 回答回调 code 0 (成功).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    /**
     * 推送 SDK 是否打调试日志 (替身没有 SDK 日志)
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * 连接推送服务 (拿不到的服务, 替身没有连接要启动)
     */
    public static void init(Context context) {
    }

    /**
     * 设置本机的别名与标签, 结果在主线程上交给 callback
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This always reports code 0 (success) without contacting any service; the real
                // SDK reports nonzero codes when setting the alias or tags fails.
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
