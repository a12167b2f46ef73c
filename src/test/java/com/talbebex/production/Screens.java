package com.talbebex.production;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Starts screens and services for a test and destroys them after it, so that none stays
 * registered with the app-wide event bus or broadcasts into the next test. Clicks start enabled.
 */
public class Screens extends ExternalResource {
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        PublishServer.enableClicks();
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    public <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    public <T extends Service> T start(Class<T> service) {
        ServiceController<T> controller = Robolectric.buildService(service).create();
        services.add(controller);
        return controller.get();
    }

    @Override
    protected void after() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = activities.get(i);
            try {
                controller.pause().stop();
            } catch (RuntimeException e) {
                // a screen that finished itself is already paused
            }
            controller.destroy();
        }
        for (ServiceController<?> service : services) {
            service.destroy();
        }
    }
}
