package driver.cunniao.cn.utils;

public class Constant {
    /**
     * 一键登录页面样式，作为 "theme" 传给 OneKeyLoginActivity
     */
    public enum UI_TYPE {
        FULL_PORT
    }
}
