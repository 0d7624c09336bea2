/*
 * Drives the whole app inside one Robolectric test. The class setup starts the stub server and
 * publishes its base URL as the app7018.server system property. launch() then starts the launcher
 * activity and, in a loop, starts each activity the previous one asked for, pumping the main
 * looper between steps. Once no intent is pending and the time limit has passed, the last
 * activity's window is printed as text and rendered into a PNG file.
 */
package com.ralvevex.app7018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ralvevex.app7018.stubserver.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (mvn -q -Prun test): the stub server on this machine, then the launcher activity
 * under Robolectric, following the activities it opens; prints the texts on screen and writes a PNG
 * (-Dscreenshot=PATH, default app/target/screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @BeforeClass
    public static void startServer() {
        // Runs once before the test, so the property is set before the launcher activity starts.
        System.setProperty("app7018.server", StubServer.start(0).baseUrl());
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front makes the app's permission checks pass, so no request flow
        // interrupts the run.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // The deadline comes from the run.seconds property, in seconds; the default of 20 gives
        // now + 20000 ms.
        long end = System.currentTimeMillis() + Long.getLong("run.seconds", 20) * 1000;
        // The loop goes on while an intent is pending or the deadline is still ahead. Intents
        // started after the deadline are still followed until one step produces none.
        while (intent != null || System.currentTimeMillis() < end) {
            // An intent with no component cannot be built as an activity here, so it is only
            // printed.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== " + intent);
            } else if (intent != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // setup() takes the activity through create, start and resume, and the most recent
                // one is kept for the screenshot.
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                System.out.println("== " + cls.getName());
            }
            // Idling runs posted main-thread work, and the short sleep gives background threads
            // time before the next started intent is taken.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            intent = shadowOf(app).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap matches the decor view's laid-out size; with the configured qualifiers, 360dp
        // at xhdpi gives 720 pixels of width.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is made absolute so that getParentFile is not null even for a bare file name.
        File out = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== screenshot: " + out);
    }

    /**
     * Walks the tree depth first in child order and skips any subtree that is not shown. Each
     * TextView subclass with non-empty text is printed under its simple class name.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
