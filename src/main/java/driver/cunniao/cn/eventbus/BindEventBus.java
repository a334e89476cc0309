/*
 * Marker annotation with no members, applicable to types and kept at runtime so reflection can
 * detect it.
 */
package driver.cunniao.cn.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface BindEventBus {

}
