// 替身: 代替微信 OpenSDK 的 BaseResp (这里没有仓库提供它): 微信的应答, errCode 0 成功, -1 错误, -2 用户取消.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;

    public abstract int getType();
}
