// 替身: 代替微信 OpenSDK 的 ConstantsAPI (这里没有仓库提供它): 应答的类型.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
