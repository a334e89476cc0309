/*
 * Lists four environment names; their declaration order fixes ordinals 0 to 3.
 */
package driver.cunniao.cn.constrant;

public enum Env {
    SIT, PRE, DEV, PRD
}
