/*
 * Callbacks for one waybill: its WallBillDetailInfo, bill operations, picture, invoice and bill
 * uploads, an in-transit signal, cancellation, contract data, photo outcomes, or a failure
 * message.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.WallBillDetailInfo;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.entity.response.SetCYHTResponse;

public interface IOrderDetailView {
    void getOrderDetailSuccess(WallBillDetailInfo info);

    void opreaBillSuccess();

    void upLoadPicSuccess(String img);

    void ouploadInvoiceSucces();

    /**
     * Invoice and bill uploads each have a separate second callback, so an implementer can react
     * to two distinct completions of the same kind.
     */
    void ouploadInvoiceSucces2();

    void uploadBillSuccess();

    void uploadBillSuccess2();

    void operaFail(String msg);

    void intransitWaybill();

    void cannelWaybillSuccess();

    void carriageContractSuccess(IsSignResponse.Data data);

    void photoSuccess(String uri);

    void photoFail(String msg);

    void photoCancel();

    void isSetContractSuccess(SetCYHTResponse.Data data);
}
