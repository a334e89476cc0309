/*
 * Pairs a waybill number with a rating code given as text; both are fixed at construction.
 */
package driver.cunniao.cn.entity.request;

public class RequestEvaluate {
    private String waybillNumber;
    private String evaluateCustomerState;//:1好评 2中评 3差评

    public RequestEvaluate( String waybillNumber, String evaluateCustomerState) {
        this.waybillNumber = waybillNumber;
        this.evaluateCustomerState = evaluateCustomerState;
    }
}
