/*
 * Callbacks for combined orders: a WaybillDto list with a total string, picture, invoice and bill
 * uploads, typed operation success or failure, an in-transit signal, and photo outcomes.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.WaybillDto;

import java.util.List;

public interface ICombineOrderView {

    void getOrderListSuccess(List<WaybillDto> dataList, String totleData);

    void upLoadPicSuccess(String imgUrl);

    void ouploadInvoiceSucces();

    void uploadBillSuccess();

    void opreaSucces(int type);

    void intransitWaybill();

    void operaFail(int type, String msg);

    void photoSuccess(String uri);

    void photoFail(String msg);

    void photoCancel();
}
