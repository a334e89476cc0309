/*
 * String helpers for the UI: null and blank handling, tidying numeric strings, masking phone and
 * card numbers, kg/ton conversion with BigDecimal, and regex validation. Numeric helpers parse
 * through toDecimal, which turns blank or non-numeric input into null. They format through plain,
 * which drops trailing zeros.
 */
package driver.cunniao.cn.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * 字符串判空、格式化、重量单位换算（服务端重量单位为千克，界面为吨）与输入校验
 */
public class StringUtil {
    private static final BigDecimal THOUSAND = new BigDecimal(1000);
    /**
     * Unsigned decimals only: "12" and "1.5" match, while "-1", ".5" and "1." do not.
     */
    private static final Pattern NUM = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    private static final Pattern SPECIAL = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;\",\\[\\].<>/?\\\\！￥…（）—【】‘；：”“’。，、？《》·]");
    private static final Pattern CAR_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-HJ-NP-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");
    //6-16位，字母和数字组合
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String formatString(String str) {
        return str == null ? "" : str;
    }

    /**
     * Blank input, including whitespace-only, becomes "0". Other text is returned untrimmed.
     */
    public static String formatStringTo0(String str) {
        return isBlank(str) ? "0" : str;
    }

    public static double formatStringToDouble(String str) {
        // Non-numeric input yields 0 instead of throwing.
        BigDecimal value = toDecimal(str);
        return value == null ? 0 : value.doubleValue();
    }

    public static BigDecimal formatBigDecimal(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    /**
     * 数值去掉末尾多余的 0，非数值原样返回
     */
    public static String formatString2(String str) {
        BigDecimal value = toDecimal(str);
        // For example, "2.500" gives "2.5", "abc" is returned as is, and null gives "".
        return value == null ? formatString(str) : plain(value);
    }

    /**
     * 件数：空为 0，去掉末尾多余的 0
     */
    public static String formatNum(String str) {
        BigDecimal value = toDecimal(str);
        // Unlike formatString2, non-numeric input gives "0" here.
        return value == null ? "0" : plain(value);
    }

    /**
     * 手机号中间四位隐藏：138****0000
     */
    public static String formatPhone(String phone) {
        // Only strings of exactly 11 characters are masked. Any other length is returned unmasked.
        if (phone == null || phone.length() != 11) {
            return formatString(phone);
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 银行卡号只显示前四位和后四位
     */
    public static String formatBankCard(String card) {
        // Strings of 8 or more characters keep only their first and last four. Shorter ones are
        // shown in full.
        if (card == null || card.length() < 8) {
            return formatString(card);
        }
        return card.substring(0, 4) + " **** **** " + card.substring(card.length() - 4);
    }

    /**
     * 千克转吨，空或非数值返回 ""
     */
    public static String kgToTon(String kg) {
        BigDecimal value = toDecimal(kg);
        if (value == null) {
            return "";
        }
        // Divides to five decimals with HALF_UP, then strips zeros: "1500" gives "1.5", "1" gives
        // "0.001", and "0.004" rounds to "0".
        return plain(value.divide(THOUSAND, 5, RoundingMode.HALF_UP));
    }

    /**
     * Alias of kgToTon.
     */
    public static String KgToTon(String kg) {
        return kgToTon(kg);
    }

    /**
     * 千克转吨，固定三位小数，空为 0
     */
    public static String kgToTon2(String kg) {
        BigDecimal value = toDecimal(kg);
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        // Always three decimals, with zeros kept: "1500" gives "1.500", "400" gives "0.400", and
        // "0.4" rounds to "0.000".
        return value.divide(THOUSAND, 3, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 吨转千克，空或非数值返回 ""
     */
    public static String TonToKg(String ton) {
        BigDecimal value = toDecimal(ton);
        if (value == null) {
            return "";
        }
        // For example, "1.5" gives "1500". plain prints without exponent notation.
        return plain(value.multiply(THOUSAND));
    }

    public static boolean isNum(String str) {
        // Input is trimmed first, so " 12 " counts as a number.
        return str != null && NUM.matcher(str.trim()).matches();
    }

    /**
     * 只包含汉字
     */
    public static boolean isNoNumString(String str) {
        // Matches only characters in U+4E00..U+9FA5. Any digit, letter or inner space fails.
        return str != null && CHINESE.matcher(str.trim()).matches();
    }

    /**
     * 包含特殊字符
     */
    public static boolean isSpecalString(String str) {
        // find() means a single such symbol anywhere is enough. The string is not trimmed.
        return str != null && SPECIAL.matcher(str).find();
    }

    /**
     * 车牌号（含新能源、挂车）
     */
    public static boolean isCarnumberNO(String carNumber) {
        return carNumber != null && CAR_NUMBER.matcher(carNumber.trim()).matches();
    }

    public static boolean isPasswordFormat(String pwd) {
        // Lookaheads reject all-digit and all-letter strings: "abc123" passes, while "123456",
        // "abcdef" and anything with symbols fail.
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    private static BigDecimal toDecimal(String str) {
        if (isBlank(str)) {
            return null;
        }
        try {
            // BigDecimal accepts signs and exponents, so "-5" and "1e3" parse here even though
            // isNum rejects them.
            return new BigDecimal(str.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String plain(BigDecimal value) {
        // Zero returns "0" directly, so a zero of any scale, such as 0.000, prints the same.
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }
}
