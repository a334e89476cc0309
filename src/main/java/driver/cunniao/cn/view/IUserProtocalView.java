/*
 * Callbacks delivering contract data as IsSignResponse.Data, or a failure message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.response.IsSignResponse;

public interface IUserProtocalView {
    void fail(String msg);

    void viewDriverContractSuccess(IsSignResponse.Data data);
}
