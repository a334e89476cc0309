/*
 * Builds the request for one step of a waybill or dispatch bill: the reporting driver, device
 * location, step number and an optional cost. The three constructors differ only in parameter
 * order and in whether costAmount is filled; each sets type to "0", while tag is never assigned
 * and stays 0, operateSys stays "Android" and deviceNum stays empty. No accessors are declared.
 */
package driver.cunniao.cn.entity.request;

public class BatchOperaRequest {
    private String waybillNumber;//运单编号
    private String batchNumber;//派车单编号
    private String driverPhone;//司机手机号
    private double longitude;//经度
    private double latitude;//纬度
    private int step;// 0、下单 1、取货中 2、运输中 3、到达中 4、卸货中 5、已卸货 6、待收货 7、已收货 8、待回单 9、已回单
    private int tag;// 0 点击操作 1 后台异常状态修改
    private String operateSys = "Android";//0/1   Android/IOS
    private String costAmount;//费用(第三步到提货点时需要上传，其他情况值为“”)(可以直接粘贴，不做检验)
    private String deviceNum = "";
    //无需传递type.默认赋值为0;
    private String type;//type 0/1 0：点击操作 1：后台异常状态修改

    /**
     * Takes batchNumber first and waybillNumber last, unlike the other two; since the text
     * parameters are all Strings, swapped arguments compile silently.
     */
    public BatchOperaRequest(String batchNumber, String driverPhone, double longitude, double latitude, int step, String costAmount,String waybillNumber) {
        this.waybillNumber = waybillNumber;
        this.batchNumber = batchNumber;
        this.driverPhone = driverPhone;
        this.longitude = longitude;
        this.latitude = latitude;
        this.step = step;
        this.costAmount = costAmount;
        this.type = "0";
    }
    /**
     * Leaves costAmount null rather than empty.
     */
    public BatchOperaRequest(String waybillNumber,String batchNumber, String driverPhone, double longitude, double latitude, int step) {
        this.waybillNumber = waybillNumber;
        this.batchNumber = batchNumber;
        this.driverPhone = driverPhone;
        this.longitude = longitude;
        this.latitude = latitude;
        this.step = step;
        this.type = "0";
    }
    public BatchOperaRequest(String waybillNumber, String batchNumber, String driverPhone, double longitude, double latitude, int step, String costAmount) {
        this.waybillNumber = waybillNumber;
        this.batchNumber = batchNumber;
        this.driverPhone = driverPhone;
        this.longitude = longitude;
        this.latitude = latitude;
        this.step = step;
        this.costAmount = costAmount;
        this.type = "0";
    }


}
