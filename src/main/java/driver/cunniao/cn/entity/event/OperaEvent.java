/*
 * Carries one success flag, set only through the constructor.
 */
package driver.cunniao.cn.entity.event;

public class OperaEvent {
    private boolean success;
    public OperaEvent(boolean success) {
        this.success = success;
    }
}
