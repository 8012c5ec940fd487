// 替身: 代替微信 OpenSDK 的 SendMessageToWX (这里没有仓库提供它): 分享到微信会话 (scene 0) 或朋友圈 (scene 1) 的请求.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static class Req extends BaseReq {

        public WXMediaMessage message;
        public int scene;
    }
}
