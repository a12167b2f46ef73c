/*
 * Stand-in for Grant's result callback (com.anthonycr.grant.PermissionsResultAction), which Maven
 * Central does not serve. onGranted() once every requested permission is granted, or onDenied()
 * with the first permission that was refused; only one of them is called, once.
 */
package com.anthonycr.grant;

import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

public abstract class PermissionsResultAction {

    private final Set<String> mPending = new HashSet<>();
    private boolean mDone;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void waitFor(String[] permissions) {
        for (String permission : permissions) {
            mPending.add(permission);
        }
    }

    /**
     * Returns true once this action has called onGranted or onDenied.
     */
    synchronized boolean onResult(String permission, int result) {
        if (mDone || !mPending.remove(permission)) {
            return mDone;
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            mDone = true;
            onDenied(permission);
        } else if (mPending.isEmpty()) {
            mDone = true;
            onGranted();
        }
        return mDone;
    }
}
