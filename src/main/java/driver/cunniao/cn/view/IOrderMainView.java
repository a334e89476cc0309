/*
 * Callbacks for the order list: list results, operation success, picture, invoice and bill
 * uploads, deletion, contract data, photo outcomes, an in-transit signal, and typed failures.
 */
package driver.cunniao.cn.view;

import driver.cunniao.cn.entity.dto.CaravanWaybillDto;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.entity.response.SetCYHTResponse;

import java.util.List;

public interface IOrderMainView {
    void getOrderListSuccess(List<CaravanWaybillDto> dataList);

    /**
     * getOrderListSuccess is overloaded three ways: list only, message only, and list with
     * message. An implementer must provide all three, and a null argument can make a call
     * ambiguous.
     */
    void getOrderListSuccess(String msg);

    void opreaSucces();

    void upLoadPicSuccess(String imgUrl);

    void ouploadInvoiceSucces();

    void uploadBillSuccess();

    void delOrderSuccess();

    void intransitWaybill();

    void operaFail(int type, String msg);

    void getOrderListSuccess(List<CaravanWaybillDto> dataList, String msg);

    void carriageContractSuccess(IsSignResponse.Data data);

    void photoSuccess(String uri);

    void photoFail(String msg);

    void photoCancel();

    void isSetContractSuccess(SetCYHTResponse.Data data);
}
