/*
 * Event object carrying a success flag that is fixed at construction.
 */
package driver.cunniao.cn.entity.event;

public class BindCarEvent {
    private boolean success;
    public BindCarEvent(boolean success) {
        this.success = success;
    }
}
