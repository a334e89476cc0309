/*
 * Wraps a list of CaravanWaybillDto together with a message string; both are exposed through
 * getters only.
 */
package driver.cunniao.cn.entity.dto;

import java.util.List;

public class TotalBillDto {
    private List<CaravanWaybillDto> list;
    private String message;

    public List<CaravanWaybillDto> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }
}
