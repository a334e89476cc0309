/*
 * Response model wrapping a list of LinesInfo records under data. Either data or records is null
 * when its field is absent, so callers must check both before iterating.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.LinesInfo;

import java.util.List;

public class LinesInfoResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<LinesInfo> records;

        public List<LinesInfo> getRecords() {
            return records;
        }
    }
}
