/*
 * Adds a single LoginInfo object as the data payload of a BaseResponse; data is null unless set.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.LoginInfo;

public class LoginResponse extends BaseResponse{

    private LoginInfo data;

    public void setData(LoginInfo data) {
        this.data = data;
    }

    public LoginInfo getData() {
        return data;
    }
}
