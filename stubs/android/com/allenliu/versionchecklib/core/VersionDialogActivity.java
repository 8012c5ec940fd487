// 替身: 代替 com.allenliu.versionchecklib 的 VersionDialogActivity (这里没有仓库提供它), 按本项目的子类写成.
// 打开即显示版本对话框 (showVersionDialog, 子类可换成自己的对话框, 放在 versionDialog);
// dealAPK(): 告诉 CommitClickListener, 把下载地址交给系统打开 (不自己下载);
// 对话框关闭时告诉 DialogDismissListener 并结束本页.
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.DialogDismissListener;

public class VersionDialogActivity extends Activity implements DialogInterface.OnDismissListener {

    static final String DOWNLOAD_URL = "downloadUrl";
    static final String TITLE = "title";
    static final String UPDATE_MSG = "updateMsg";

    public Dialog versionDialog;

    private String downloadUrl;
    private String title;
    private String updateMsg;
    private CommitClickListener commitClickListener;
    private DialogDismissListener dialogDismissListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        downloadUrl = intent.getStringExtra(DOWNLOAD_URL);
        title = intent.getStringExtra(TITLE);
        updateMsg = intent.getStringExtra(UPDATE_MSG);
        showVersionDialog();
    }

    /**
     * 下载进度的监听 (替身不自己下载, 不会调用它)
     */
    public void setApkDownloadListener(APKDownloadListener apkDownloadListener) {
    }

    public void setCommitClickListener(CommitClickListener commitClickListener) {
        this.commitClickListener = commitClickListener;
    }

    public void setDialogDimissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    /**
     * 显示版本对话框
     */
    public void showVersionDialog() {
        versionDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(updateMsg)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dealAPK();
                    }
                })
                .setNegativeButton("以后再说", null)
                .create();
        versionDialog.setOnDismissListener(this);
        versionDialog.show();
    }

    /**
     * 检查或下载失败时显示
     */
    public void showFailDialog() {
        versionDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("更新失败, 请稍后重试")
                .setPositiveButton("确定", null)
                .create();
        versionDialog.setOnDismissListener(this);
        versionDialog.show();
    }

    /**
     * 确认更新: 告诉 CommitClickListener, 把下载地址交给系统打开
     */
    public void dealAPK() {
        if (commitClickListener != null) {
            commitClickListener.onCommitClick();
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialogDismissListener != null) {
            dialogDismissListener.dialogDismiss(dialog);
        }
        finish();
    }
}
