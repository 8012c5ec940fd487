// 替身: 代替微信 OpenSDK 的 BaseReq (这里没有仓库提供它): 发给微信的请求.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
