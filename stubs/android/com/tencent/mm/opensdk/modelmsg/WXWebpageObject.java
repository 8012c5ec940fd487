// 替身: 代替微信 OpenSDK 的 WXWebpageObject (这里没有仓库提供它): 分享一个网页.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
