/*
 * Debounces clicks with shared static state. A click counts as a fast repeat only if it has the
 * same button id as the previous click and comes less than one second after it.
 */
package driver.cunniao.cn.utils;

/**
 * 防止按钮重复点击
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        // The >= 0 test rejects a clock set backwards. On id 5, clicks at 1000 and 1800 ms are
        // fast, while clicks at 1000 and 2000 ms are not.
        boolean fast = lastButtonId == buttonId && time - lastClickTime >= 0 && time - lastClickTime < DIFF;
        lastButtonId = buttonId;
        lastClickTime = time;
        return fast;
    }
}
