/*
 * Declares a search for leaders on a line, filtered by a search message.
 */
package driver.cunniao.cn.model;

public interface ICarLeaderModel {
    void getLeadersByLineId(String lineId, String searchMsg);
}
