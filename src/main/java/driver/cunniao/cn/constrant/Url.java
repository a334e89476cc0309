/*
 * Collects server endpoint and protocol page addresses as string constants. Most endpoints are
 * HTTP_ADDRESS joined to a relative path. Both parts are compile-time constants, so the joined
 * value is inlined into callers, and changing the host means recompiling them. The protocol pages
 * near the end are full literal addresses and do not use HTTP_ADDRESS.
 */
package driver.cunniao.cn.constrant;

public interface Url {
    /**
     * The trailing slash is the only separator before each appended path, so every path below
     * begins without one and each joined address gets exactly one slash between host and path.
     */
    String HTTP_ADDRESS = "https://cms.example/";
    String UPLOAD_PICTURE = HTTP_ADDRESS + "cms/uploadPicture";
    String UPLOAD_OCR = HTTP_ADDRESS + "cms/uploadOCR";

    String UPLOADINVOICE = HTTP_ADDRESS + "cms/caravan/waybill/uploadInvoice";

    String QUERY_CAR = HTTP_ADDRESS + "cms/caravan/queryCar";
    String QUERY_BANK_CARD = HTTP_ADDRESS + "cms/caravan/bankCard";
    String ELEMENTS_CHECK = HTTP_ADDRESS + "cms/ocr/elementsCheck";
    String BIND_BANK_CARD = HTTP_ADDRESS + "cms/caravan/bindBankCard";
    String UNBIND_BANK_CARD = HTTP_ADDRESS + "cms/caravan/unbindBankCard";
    String DISCERNBINDBANKCARD = HTTP_ADDRESS + "cms/caravan/discernBindBankCard";


    String ADD_DRIVER = HTTP_ADDRESS + "cms/caravan/saveDriver";
    String ADD_CAR = HTTP_ADDRESS + "cms/caravan/saveCar";
    String LOGIN = HTTP_ADDRESS + "cms/caravan/login";
    String LOGIN_OUT = HTTP_ADDRESS+"cms/caravan/exit";
    String REGISTER = HTTP_ADDRESS + "cms/caravan/resister";
    /**
     * uMnengResister keeps the lower-camel spelling of its path segment, unlike the upper-case
     * names around it.
     */
    String uMnengResister = HTTP_ADDRESS + "cms/caravan/uMnengResister";
    String VERTIFY_CODE = HTTP_ADDRESS+"cms/caravan/sendSmsCode";
    String QUERYDRIVER_INFO = HTTP_ADDRESS+"cms/caravan/queryDriver";

    String QUERY_MSG_LIST=HTTP_ADDRESS+"cms/caravan/waybill/queryMessageList";
    String QUERYWALLET_INFO = HTTP_ADDRESS+"cms/caravan/wallet";
    String QUERYBILL_LIST = HTTP_ADDRESS+"cms/caravan/myBill";

    String APP_UPDATE = HTTP_ADDRESS+ "cms/caravan/synAppVersions";

    String WAYBILL_RECORD = HTTP_ADDRESS+"cms/caravan/waybill/waybillRecord";
    String WAYBILL_DETAILS = HTTP_ADDRESS+"cms/caravan/waybill/waybillDetails";
    String WALL_BILL_LIST = HTTP_ADDRESS+"cms/caravan/waybill/waybillList";
    String BATCHNUMBER = HTTP_ADDRESS+"cms/caravan/waybill/batchNumber";
    String CONFIRM_SHIPMENT = HTTP_ADDRESS+"cms/caravan/waybill/confirmShipment";
    String cannelWaybill = HTTP_ADDRESS+"cms/caravan/caravan/cannelWaybill";
    String pastDueInfo =HTTP_ADDRESS+"cms/caravan/pastDueInfo";
    String CAROCRTYPE =HTTP_ADDRESS+"cms/caravan/caravan/carOcrType";
    String queryCarAndTrailer =HTTP_ADDRESS+"cms/caravan/queryCarAndTrailer";
    String QUERYCARISONLY = HTTP_ADDRESS+"cms/caravan/queryCarIsOnly";
    //get qrwcode
    String GETDRIVERQRCODE =HTTP_ADDRESS+"cms/caravan/getDriverQrCode";
    String GETLEADERSBYLINEID =HTTP_ADDRESS+"cms/caravan/waybill/getLeadersByLineId";
    //发送数据接口
    String UPLOAD_LOCATION =HTTP_ADDRESS+ "cms/caravan/waybill/synchronizedWaybillTrack";
    //消息通知列表
    String MSG_COUNT = HTTP_ADDRESS+"cms/caravan/waybill/queryCountMsg";
    String MSG_DETAIL = HTTP_ADDRESS +"cms/caravan/waybill/queryMessageDetails";
    String GETLINEQRCODEID =HTTP_ADDRESS +"cms/caravan/waybill/getLineQrCodeId";
    String WAYBILLTRACK = HTTP_ADDRESS+"cms/caravan/waybill/waybillTrack";
    String SYNCPROVINCEPLATFORMINFOR =HTTP_ADDRESS+"cms/caravan/waybill/syncProvincePlatformInfor";
    String CONFIRM_SHIPMENTBATCH = HTTP_ADDRESS+"cms/caravan/waybill/confirmShipmentBatch";
    String GETINTRANSITWAYBILL = HTTP_ADDRESS+"cms/caravan/waybill/getIntransitWaybill";
    String CREATELINEWAYBILL = HTTP_ADDRESS+"cms/caravan/waybill/createLineWaybill";
    String EVALUATE = HTTP_ADDRESS +"cms/caravan/waybill/evaluate";
    String GETCUSTOMERID = HTTP_ADDRESS +"cms/caravan/waybill/getCustomerId";
    //上报电子运单状态
    String REPORTSTATUS = HTTP_ADDRESS+"cms/caravan/waybill/reportStatus";
    /**
     * OCR_ZUSE_PIC sits directly under cms/ rather than under cms/caravan/, like UPLOAD_PICTURE
     * and UPLOAD_OCR.
     */
    String OCR_ZUSE_PIC  =HTTP_ADDRESS +"cms/uploadZeusFile";
//    解绑车
    String unbundleCar = HTTP_ADDRESS +"cms/caravan/unbundleCar";
    /**
     * These protocol pages are absolute addresses independent of HTTP_ADDRESS, so changing the
     * host leaves them as they are.
     */
    String UUSER_PROTOCOL = "https://protocol.example/#/user";
    String USER_AGREEMENT = "http://protocol.example/#/regAgreement";
    String RESET_PWD = HTTP_ADDRESS+"cms/caravan/updatePassword";
    String SET_PWD = HTTP_ADDRESS+"cms/caravan/setPass";
    String UPDATE_PWD = HTTP_ADDRESS+"cms/caravan/resetPassword";
    String deleteByDriver = HTTP_ADDRESS+"cms/caravan/deleteByDriver";
    String cancelDriver = HTTP_ADDRESS+"cms/caravan/cancelDriver";
    /**
     * View_DriverContract and ViewDriverContract below hold the same path, so both names reach the
     * same endpoint.
     */
    String View_DriverContract =HTTP_ADDRESS+"cms/caravan/viewDriverContract";
    String SINGN_CONTRACT = HTTP_ADDRESS+"cms/caravan/contract";
    String Tal_Contract = HTTP_ADDRESS +"cms/caravan/talContract";
    String IS_SignDriverContract = HTTP_ADDRESS +"cms/caravan/isSignDriverContract";
    String ViewDriverContract = HTTP_ADDRESS +"cms/caravan/viewDriverContract";
    String Is_SetContract = HTTP_ADDRESS +"cms/caravan/isSetContract";
    String CarriageContract = HTTP_ADDRESS +"cms/caravan/carriageContract";
    String CARINFORMATION = HTTP_ADDRESS +"cms/caravan/getCarInformation";
    //更改状态
    String updateGdRead = HTTP_ADDRESS +"cms/caravan/updateGdRead";
    /**
     * OCR_TOKEN lives under cms/ocr/, beside ELEMENTS_CHECK, not under cms/caravan/.
     */
    String OCR_TOKEN = HTTP_ADDRESS +"cms/ocr/requestToken";

//    电子协议
    String  GD_USERPROTOCOL = "http://protocol.example/#/gdxz";
    String ZUS_USERPROTOCOL = "http://protocol.example/#/xieyi";
}
