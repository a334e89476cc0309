/*
 * Callbacks delivering a list of WaybillRecordInfo, or a failure message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.WaybillRecordInfo;

import java.util.List;

public interface IBillRecordView {
    void getOrderRecordSuccess(List<WaybillRecordInfo> infos);

    void operaFail(String msg);

}
