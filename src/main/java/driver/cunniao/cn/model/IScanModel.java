/*
 * Declares a single scan-message lookup by message id.
 */
package driver.cunniao.cn.model;

public interface IScanModel {
    void queryScanMsgById(String msgId);
}
