/*
 * Formats and parses dates with SimpleDateFormat in the Chinese locale, creating a new formatter
 * on each call.
 */
package driver.cunniao.cn.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final String DATE_LONG4 = "yyyy-MM-dd";
    public static final String DATE_LONG5 = "yyyy-MM";

    public static String dateToString(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 解析失败时返回当前时间
     */
    public static Date parseStringDate(String pattern, String str) {
        // Null and unparseable input both fall back to the current time, so callers cannot tell
        // bad input from now. For example, "abc" with DATE_LONG4 returns the current time.
        if (str == null) {
            return new Date();
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return new Date();
        }
    }
}
