/*
 * Declares fetching a single message by its id.
 */
package driver.cunniao.cn.model;

public interface IMsgDetaiModel {
    void getMsgInfo(String msgId);
}
