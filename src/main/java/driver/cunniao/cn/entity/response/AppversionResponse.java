/*
 * App version check response that extends BaseResponse with a Data object holding the force-update
 * flag, the update text, the app URL and the version string. data is null when none was set, so
 * check it before reading the flag.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;

public class AppversionResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String isConstraint;//1强制更新
        private String content;
        private String appUrl;
        private String version;

        public String getIsConstraint() {
            return isConstraint;
        }

        public String getContent() {
            return content;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public String getVersion() {
            return version;
        }
    }
}
