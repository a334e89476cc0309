/*
 * Wraps licence recognition output in one nested InfoPositive holding the licence class, validity
 * start and end, and nativePlace. The outer getter returns null when that part was never filled.
 */
package driver.cunniao.cn.entity.dto;

/**
 * 驾驶证识别结果
 */
public class OcrCarInfo {
    private InfoPositive info_Positive;

    public InfoPositive getInfo_Positive() {
        return info_Positive;
    }

    /**
     * Getters keep the snake_case field names as they stand, and the dates stay unparsed strings.
     */
    public static class InfoPositive {
        private String type;//准驾车型
        private String begin_date;
        private String end_date;
        private String nativePlace;

        public String getType() {
            return type;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getNativePlace() {
            return nativePlace;
        }
    }
}
