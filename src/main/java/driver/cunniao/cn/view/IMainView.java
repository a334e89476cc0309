/*
 * Callbacks delivering a message count, DriverInfo, OldCardInfo, the contract signing status and
 * contract data, a read-update result string, and a sign-contact signal. A failure is reported
 * with a message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.entity.dto.OldCardInfo;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.entity.response.NewHTResponse;

public interface IMainView {
    void fail(String msg);

    void getMsgCount(int count);

    void getDriverInfoSuccess(DriverInfo info);

    void getInfoOldSuccess(OldCardInfo oldCardInfo);

    void singDriverContact();

    void isSignDriverContractSuccess(IsSignResponse.Data data);

    void talContractSuccess(NewHTResponse.Data data);

    void updateGdReadSuccess(String data);
}
