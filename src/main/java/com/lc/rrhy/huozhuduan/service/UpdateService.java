/*
 * Reads the version-check reply text. On code 200 it asks the service to show the update dialog
 * with the download url, a title built from the version, and the content notes. Any other code, or
 * any parse failure, stops the service.
 */
package com.lc.rrhy.huozhuduan.service;

import android.util.Log;

import com.allenliu.versionchecklib.core.AVersionService;

import org.json.JSONObject;

/**
 * 版本检查: 解析 getVersion 的应答 (version, content 更新说明, downloadurl 下载地址), 弹出更新对话框
 */
public class UpdateService extends AVersionService {

    @Override
    public void onResponses(AVersionService service, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws when code is missing or not numeric, which lands in the catch. The
            // other keys use optString, so missing ones become empty strings.
            if (jsonObject.getInt("code") == 200) {
                String version = jsonObject.optString("version");
                // For example, version 2.1 gives the title 发现新版本 2.1.
                service.showVersionDialog(jsonObject.optString("downloadurl"), "发现新版本 " + version, jsonObject.optString("content"));
            } else {
                stopSelf();
            }
        } catch (Exception e) {
            Log.e("UpdateService", "版本检查应答解析失败", e);
            stopSelf();
        }
    }
}
