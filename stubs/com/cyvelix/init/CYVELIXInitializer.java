/*
 * Stand-in for the customer-service SDK's initializer (the SDK can't be had here): keeps the
 * application it is given and starts nothing.
 */
package com.cyvelix.init;

import android.app.Application;

public final class CYVELIXInitializer {
    private static Application application;

    private CYVELIXInitializer() {
    }

    public static void initialize(Application app) {
        application = app;
    }
}
