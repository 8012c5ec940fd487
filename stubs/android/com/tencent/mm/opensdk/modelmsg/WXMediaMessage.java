// 替身: 代替微信 OpenSDK 的 WXMediaMessage (这里没有仓库提供它): 分享到微信的内容.
package com.tencent.mm.opensdk.modelmsg;

public final class WXMediaMessage {

    /**
     * 分享的对象 (如网页)
     */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
