// 替身: 代替 com.allenliu.versionchecklib 的 VersionParams 及其 Builder (这里没有仓库提供它):
// 版本检查的参数 (检查地址、自定义对话框 Activity、检查用的 Service), 随 Intent 传递.
package com.allenliu.versionchecklib.core;

import java.io.Serializable;

public class VersionParams implements Serializable {

    static final String KEY = "VERSION_PARAMS";

    private String requestUrl;
    private Class<? extends VersionDialogActivity> customDownloadActivityClass = VersionDialogActivity.class;
    private Class<? extends AVersionService> service;

    public String getRequestUrl() {
        return requestUrl;
    }

    public Class<? extends VersionDialogActivity> getCustomDownloadActivityClass() {
        return customDownloadActivityClass;
    }

    public Class<? extends AVersionService> getService() {
        return service;
    }

    public static class Builder {

        private final VersionParams params = new VersionParams();

        public Builder setRequestUrl(String requestUrl) {
            params.requestUrl = requestUrl;
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class<? extends VersionDialogActivity> activityClass) {
            params.customDownloadActivityClass = activityClass;
            return this;
        }

        public Builder setService(Class<? extends AVersionService> service) {
            params.service = service;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
