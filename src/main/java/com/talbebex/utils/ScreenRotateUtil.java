package com.talbebex.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held (the orientation sensor), even while the screen itself stays
 * locked, and tells the listener when it turns between portrait (1) and landscape (2), the
 * values of Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE.
 */
public class ScreenRotateUtil {

    private OrientationEventListener mOrientationListener;
    private ScreenOritationListener mListener;
    private int mOritation = Configuration.ORIENTATION_PORTRAIT;

    public ScreenRotateUtil(Activity activity) {
        mOrientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                int oritation;
                // A band of 30 degrees around each position keeps a slightly tilted device where
                // it was.
                if (degrees <= 30 || degrees >= 330 || (degrees >= 150 && degrees <= 210)) {
                    oritation = Configuration.ORIENTATION_PORTRAIT;
                } else if ((degrees >= 60 && degrees <= 120) || (degrees >= 240 && degrees <= 300)) {
                    oritation = Configuration.ORIENTATION_LANDSCAPE;
                } else {
                    return;
                }
                if (oritation != mOritation) {
                    mOritation = oritation;
                    if (mListener != null) {
                        mListener.oritation(oritation);
                    }
                }
            }
        };
    }

    public void setOritationListener(ScreenOritationListener listener) {
        mListener = listener;
    }

    /**
     * Starts listening, starting from the activity's current orientation.
     */
    public void start(Activity activity) {
        mOritation = activity.getResources().getConfiguration().orientation;
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
    }

    public void stop() {
        mOrientationListener.disable();
    }

    public interface ScreenOritationListener {
        void oritation(int o);
    }
}
