/*
 * Extends BaseResponse with one ScanDetailInfo object as data, stored and returned by reference.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.dto.ScanDetailInfo;

public class LineQrCodeIdResponse extends BaseResponse{

    private ScanDetailInfo data;

    public void setData(ScanDetailInfo data) {
        this.data = data;
    }

    public ScanDetailInfo getData() {
        return data;
    }
}
