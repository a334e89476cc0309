/*
 * Groups the WaybillDto entries of one batch with a single status string for the whole batch.
 */
package driver.cunniao.cn.entity.dto;

import java.util.List;

public class CombineBillDto {
    private List<WaybillDto> waybills;
    private String batchWaybillStatus;

    public List<WaybillDto> getWaybills() {
        return waybills;
    }

    public String getBatchWaybillStatus() {
        return batchWaybillStatus;
    }
}
