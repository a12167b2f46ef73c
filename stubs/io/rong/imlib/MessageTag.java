// Stand-in for RongCloud IM's io.rong.imlib.MessageTag (not served by Maven Central): names a
// message type on the wire (value) and how it is stored (flag). RongIMClient.registerMessageType
// reads it.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    int flag() default 0;
}
