package com.talbebex.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.time.Duration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The pull-to-refresh frame (ultra-ptr's PtrFrameLayout) moves its header by a runnable that posts
 * itself again until its Scroller is done. On Robolectric's stopped clock the Scroller is never
 * done, so idling the looper (which ActivityController.setup does) would never end. Here each
 * step of that runnable lets one frame's time pass first, as on a device.
 */
@Implements(className = "in.srain.cube.views.ptr.PtrFrameLayout$ScrollChecker", isInAndroidSdk = false)
public class ShadowPtrScrollChecker {
    @RealObject
    private Object realChecker;

    @Implementation
    protected void run() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        reflector(ScrollCheckerReflector.class, realChecker).run();
    }

    @ForType(className = "in.srain.cube.views.ptr.PtrFrameLayout$ScrollChecker")
    interface ScrollCheckerReflector {
        @Direct
        void run();
    }
}
