/*
 * Response model nesting a DriverInfo inside data, so callers reach it through
 * getData().getDriverInfo() and must guard against a null data object.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.DriverInfo;

public class RegistResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private DriverInfo driverInfo;

        public DriverInfo getDriverInfo() {
            return driverInfo;
        }
    }
}
