package com.talbebex.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.ApiServer;

/**
 * The start command: mvn -q test-compile exec:exec@launch [-Dlaunch.link=talbebex://NAME.x?params={json}]
 * Starts the replacement API server on a free loopback port, hands its address to the app as the
 * server setting (-Dtalbebex.api, written by TestTalbeBexApplication2 before the Application
 * starts) and runs LaunchApp, which opens WelcomeActivity under Robolectric and saves each screen
 * reached to target/launch. Ends the JVM itself: the SDKs leave threads running.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        ApiServer server = new ApiServer();
        String base = server.start();
        System.setProperty("talbebex.api", base);
        System.out.println("replacement API server: " + base);
        Result r = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
