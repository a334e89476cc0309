/*
 * Callbacks delivering BillListResponse.BillData, or a failure tagged with a type and message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.response.BillListResponse;

public interface IBillView {
    void requestFail(int type,String msg);

    void getBillListSuccess(BillListResponse.BillData data);
}
