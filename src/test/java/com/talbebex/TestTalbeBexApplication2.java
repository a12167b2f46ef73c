package com.talbebex;

import com.talbebex.testing.TestEnv;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * Robolectric runs this in place of the manifest's TalbeBexApplication2 (its "Test" twin): the
 * manifest's Application runs unchanged after the server setting is written, the way
 * SettingActivity stores it, so that start-up points BASE_API and uploads at the replacement
 * server; then the device is set up (TestEnv.setUpDevice).
 */
public class TestTalbeBexApplication2 extends TalbeBexApplication2 implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        TalbeBexSharedPrefrence.setDebugApiEnvirment(this, TestEnv.serverUrl());
        super.onCreate();
        TestEnv.setUpDevice(this);
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        TestEnv.reset();
    }
}
