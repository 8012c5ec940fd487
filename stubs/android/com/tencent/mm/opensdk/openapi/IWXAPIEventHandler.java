// 替身: 代替微信 OpenSDK 的 IWXAPIEventHandler (这里没有仓库提供它): 收微信发来的请求与应答.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
