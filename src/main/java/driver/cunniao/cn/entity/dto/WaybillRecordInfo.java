/*
 * One entry in a waybill's history: the status reached, remarks, creation time and a list of image
 * paths. The list is null when never set. The class is Serializable.
 */
package driver.cunniao.cn.entity.dto;

import java.io.Serializable;
import java.util.List;

public class WaybillRecordInfo implements Serializable {
    private String waybillNumber;
    private String status;
    private String remarks;
    private String createTime;
    private List<String> imagePath;

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImagePath() {
        return imagePath;
    }
}
