/*
 * Callbacks for a four-parameter check passing, an operation succeeding, or a failure message.
 */
package driver.cunniao.cn.view;

public interface IBankStepTwoView {
    void fourParamsCheckSuccess();

    void operaSuccess();

    void fail(String msg);
}
