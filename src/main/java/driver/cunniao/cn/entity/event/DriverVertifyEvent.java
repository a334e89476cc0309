/*
 * Carries one success flag, fixed at construction because no setter exists.
 */
package driver.cunniao.cn.entity.event;

public class DriverVertifyEvent {
    private boolean success;

    public DriverVertifyEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess(){
        return success;
    }
}
