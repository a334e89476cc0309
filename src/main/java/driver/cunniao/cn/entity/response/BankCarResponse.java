/*
 * Adds a list of BankInfo entries as the data payload on top of the shared BaseResponse; data is
 * null unless set.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.BankInfo;

import java.util.List;

public class BankCarResponse extends BaseResponse{

    private List<BankInfo> data;

    public void setData(List<BankInfo> data) {
        this.data = data;
    }

    public List<BankInfo> getData() {
        return data;
    }
}
