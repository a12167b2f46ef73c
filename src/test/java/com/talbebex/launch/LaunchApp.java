/*
 * Resolves the app's own launcher activity through the package manager, then walks from screen to
 * screen. Each activity is built and made visible with Robolectric, and the main looper is
 * advanced in 250 ms steps while nextActivity drains the Application's queue of started intents.
 * The first intent that resolves becomes the next screen. save draws the decor view twice, writing
 * the view tree from dump as text and the second drawing as a PNG. The started-activity queue is
 * the only state carried between screens, and only nextActivity reads it, so an intent it skips is
 * gone.
 */
package com.talbebex.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbebex.testing.TestEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app headless as a launcher would: the LAUNCHER activity of the manifest
 * (WelcomeActivity), with -Dlaunch.link as its data when given. It runs the main looper, follows
 * every activity that a screen starts, and saves a PNG and the view tree of each screen reached
 * to -Dlaunch.out (target/launch). Run through Main (mvn -q test-compile exec:exec@launch).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /** Screens followed at most, and how long (app clock, ms) each one runs before it is saved. */
    private static final int MAX_SCREENS = 6;
    /**
     * With 250 ms steps a screen gets at most 8000 / 250 = 32 polls; it is cut short as soon as it
     * starts another activity.
     */
    private static final long SCREEN_MS = 8000;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Limiting the query to the app's package keeps launcher activities of other installed
        // packages out of the result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no LAUNCHER activity in the manifest");
        }
        // Only the first match is used; Class.forName throws if that name is not on the test
        // classpath, which ends the run with an error.
        Intent intent = new Intent(app, Class.forName(found.get(0).activityInfo.name));
        // An empty value means no link, and the intent then stays explicit with no action or data.
        String link = System.getProperty("launch.link", "");
        if (!link.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        File dir = new File(System.getProperty("launch.out", "target/launch"));
        // mkdirs does nothing if the directory already exists, and its result is not checked.
        dir.mkdirs();

        // Stops after six screens, or earlier when a screen starts nothing that resolves within
        // its time; intent is null in that case.
        for (int n = 1; n <= MAX_SCREENS && intent != null; n++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("== screen " + n + ": " + cls.getName() + (intent.getData() != null ? " data=" + intent.getData() : ""));
            // setup drives create, start, postCreate and resume; visible attaches the window so
            // the views get laid out and can be drawn.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            Intent next = null;
            for (long t = 0; t < SCREEN_MS && next == null; t += 250) {
                TestEnv.idleFor(250);
                next = nextActivity(app);
            }
            save(activity, dir, String.format("%02d-%s", n, cls.getSimpleName()));
            intent = next;
        }
    }

    /** The next activity a screen started, resolved to its class; implicit intents no activity takes are skipped. */
    private static Intent nextActivity(Application app) {
        // getNextStartedActivity removes each intent from the queue as it is read, so the loop
        // consumes intents up to and including the one it returns.
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
            if (started.getComponent() == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(started, 0);
                if (info == null) {
                    System.out.println("   (no activity for " + started + ")");
                    continue;
                }
                // Giving the resolved class a component lets the caller load it with
                // Class.forName.
                started.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            System.out.println("   starts " + started.getComponent().getClassName());
            return started;
        }
        return null;
    }

    private static void save(Activity activity, File dir, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a width or height of zero, so a view not yet laid out still
        // gets a 1x1 bitmap.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // A Drawee view fetches its picture when it is first drawn, and the fetch answers on Fresco's own threads.
        root.draw(new Canvas(bmp));
        // Twenty rounds of 100 ms real sleep and 50 ms of looper time give the background fetches
        // about two seconds to answer and their results a turn on the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            TestEnv.idleFor(50);
        }
        StringBuilder sb = new StringBuilder("== " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")\n");
        dump(root, 0, sb);
        try (Writer out = Files.newBufferedWriter(new File(dir, name + ".txt").toPath(), StandardCharsets.UTF_8)) {
            out.write(sb.toString());
        }
        // Clearing to transparent keeps pixels of the first drawing out of the saved PNG.
        bmp.eraseColor(0);
        root.draw(new Canvas(bmp));
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getAbsolutePath() + " and " + name + ".txt");
    }

    /**
     * Writes one line per view, indented two spaces per level, depth first in child order, e.g. "
     * android.widget.TextView id/title [0,24 360x48] \"Hi\"".
     */
    private static void dump(View v, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getName());
        // Ids made at run time name no resource, so getResourceEntryName throws; the id is then
        // just left out of the line.
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                // an id that names no resource
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) {
            // The raw int is written: 4 for INVISIBLE, 8 for GONE.
            sb.append(" visibility=").append(v.getVisibility());
        }
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }
}
