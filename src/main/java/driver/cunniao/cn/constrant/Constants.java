/*
 * Groups app-wide constants: an app id and package name, OCR method codes, numeric network
 * response codes, and many string keys. Interface fields are implicitly public static final, so
 * callers read them as Constants.X. The compiler inlines their values into callers, so callers
 * must be recompiled after a value changes.
 */
package driver.cunniao.cn.constrant;

public interface Constants {
    String APP_ID = "YOUR_WECHAT_APP_ID";
    String PAKAGE_NAME = "driver.cunniao.cn";
    String LOGIN_INFO = "login_info";
    String DRIVER_INFO = "driver_info";
    String BILL_RECORD = "bill_record";
    String READY_UPLAOD_DRIVER = "ready_upload_driver";

    //OCR
    String OCR_SYS_CODE = "YOUR_OCR_SYS_CODE";
    String OCR_DRIVER_LICENCE_METHOD ="1002";
    String OCR_DRIVER_PERMIT_METHOD = "1003";
    String OCR_ID_METHOD = "1004";
    String OCR_CHEKFOURPARAMS = "10012";
    String CHEKIDANDPHONE = "1008";


    //网络请求返回码Code
    int SUCCESSCODE = 200;
    int NEEDVERTIFY = 10001;
    int LOGINSUCCESS = 10002;
    int OPERABATCHSUCCESS = 10003;
    int OPERAWALLBILLSUCCESS = 10004;

    int CAREXIST = 402;
    int NONEDATA = 401;

    /**
     * NETWORKERRO is 0, which no other response code here uses, so it stays distinct from every
     * server code listed above.
     */
    int NETWORKERRO=0;

    String SCANDETAIL = "scandetail";

    String BNAK_PHONE = "bank_phone";

    //银行卡
    String BANK_OWER = "bank_own";
    String BANK_NUM = "bank_num";
    String BANK_NAME = "bank_name";
    String BANK_CODE = "bank_code";

    //图片删除的请求码
    int PIC_DELET_REQUEST_CODE = 1;
    int PIC_DELET_RESULT_CODE = 1;
    String PIC_LIST = "pic_list";
    String PIC_POSITION = "pic_pos";

    /**消息中心**/
    String MSG_ID ="msg_id";

    /**车辆信息**/
    String CHOOSE_CAR_LEADER = "choose_car_leader"; //选择车队长
    String CAR_INFO = "car_info";
    String CAN_EDIT = "can_edit";
    String CHOOSE_CAR = "choose_car";
    String CAR_NUM = "car_num";

    String SCANID ="scanid";

    String REQUSET_VERTIFY = "requset_vertify";

    /**扫批次号二维码**/
    String BILL_NUMBER = "billNumber";  //运单号
    String BATCH_NUMBER = "batchNumber";//批次号

    String FROM_INNER = "from_inner";

    /**运单列表**/
    String ORDER_FINISH = "bill_finish";
    String WALLBILL_STATUS = "bill_status";
    String CARAVANWAYBILL = "CaravanWaybill";

    /**问题反馈**/
    String SERVICE_NUM = "13800000000";
}
