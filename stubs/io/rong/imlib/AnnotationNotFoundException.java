// Stand-in for RongCloud IM's io.rong.imlib.AnnotationNotFoundException (not served by Maven
// Central): RongIMClient.registerMessageType throws it for a class without @MessageTag.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
