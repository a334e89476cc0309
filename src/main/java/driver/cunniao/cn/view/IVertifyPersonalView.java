/*
 * Callbacks for personal verification: phone and ID check results, picture upload, a save, photo
 * outcomes, or request failure.
 */
package driver.cunniao.cn.view;

public interface IVertifyPersonalView {
    void checkFail();

    void requestFail(String msg);

    void phoneAndIdCheckSuccess();

    void saveDriverSuccess();

    void upLoadSuccess(String img);

    void photoSuccess(String uri);

    void photoFail(String msg);

    void photoCancel();
}
