/*
 * An update-prompt activity built on the library's version dialog activity. onCreate registers
 * this instance as the download, confirm-click and dismiss listener. showVersionDialog swaps the
 * library dialog for an UpdateDialog whose update button dismisses it and calls the inherited
 * dealAPK to start the download. Both a successful download and any dialog dismissal route to
 * forceCloseApp.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.DialogDismissListener;
import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.dialog.UpdateDialog;

import java.io.File;

/**
 * 在 VersionDialogActivity 的基础上做的自定义版本，实现 {@link CommitClickListener} 点击事件监听；{@link
 * DialogDismissListener} dialog dismiss 监听；{@link APKDownloadListener} 下载监听。
 */
public class CustomVersionDialogActivity extends VersionDialogActivity implements
        CommitClickListener, DialogDismissListener, APKDownloadListener {

    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置下载文件的监听
        setApkDownloadListener(this);
        // 设置 “确认更新” 按钮的监听
        setCommitClickListener(this);
        // 设置 dialog dismiss 的监听
        setDialogDimissListener(this);
    }

    /**
     * 下载 APK 失败后的回调
     */
    @Override
    public void onDownloadFail() {
    }

    /**
     * APK 的下载进度情况
     *
     * @param progress 进度
     */
    @Override
    public void onDownloading(int progress) {
    }

    /**
     * APK 下载成功的回调
     *
     * @param file 下载成功的 APK 文件
     */
    @Override
    public void onDownloadSuccess(File file) {
        forceCloseApp();
        Log.e("CustomVersionDialogActi", "文件下载成功回调");
    }

    /**
     * 点击 “确认更新” 按钮回调
     */
    @Override
    public void onCommitClick() {
        Log.e("CustomVersionDialogActi", "确认按钮点击回调");
    }

    /**
     * 重写此方法可以展示自定义的 dialog
     */
    @Override
    public void showVersionDialog() {
        // Routes the library's request to show a version prompt to the custom layout instead of
        // the default dialog.
        customVersionDialogTwo();
    }

    /**
     * 显示自定义的更新 dialog
     */
    private void customVersionDialogTwo() {
        // Stores the dialog in the inherited versionDialog field, so the click handler below
        // dismisses this same instance.
        versionDialog = new UpdateDialog(this, R.style.BaseDialog, R.layout.dialog_update);
        // The tv_content view serves as the message line and gets its text only after show.
        TextView tvTitle = (TextView) versionDialog.findViewById(R.id.tv_content);
        TextView tvUpdate = (TextView) versionDialog.findViewById(R.id.exit_true);
        versionDialog.show();
        // Registering this activity means every dismissal, including the one done by the update
        // button, reaches dialogDismiss.
        versionDialog.setOnDismissListener(this);
        tvTitle.setText("有新版本需要更新");

        /**
         * 设置更新按钮监听
         */
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first fires dialogDismiss, and with it forceCloseApp, before dealAPK
                // begins the download.
                versionDialog.dismiss();
                // 需要调用此方法执行下载
                CustomVersionDialogActivity.super.dealAPK();
            }
        });

        versionDialog.show();
    }

    private void forceCloseApp() {
    }

    /**
     * 检查失败后执行
     */
    @Override
    public void showFailDialog() {
        // Keeps the library's own failure dialog when the version check fails.
        super.showFailDialog();
    }

    /**
     * 对 dialog 的解除进行的监听
     */
    @Override
    public void dialogDismiss(DialogInterface dialog) {
        // Runs for every dismissal, not only a cancel by the user.
        Log.e("CustomVersionDialogActi", "dialog dismiss 回调");
        forceCloseApp();
    }

}
