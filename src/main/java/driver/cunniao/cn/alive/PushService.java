/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package driver.cunniao.cn.alive;

public class PushService
{
}
