/*
 * Runs as a JUnit test under Robolectric with native graphics, but serves as a launcher. Its one
 * method points the app at a local server, starts the launcher activity, and pumps the main looper
 * in 50 ms steps, switching to each activity the app starts. The last activity reached is reported
 * through printTexts and a rendered screenshot, and the server is stopped at the end.
 */
package com.fennedor.guild;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennedor.guild.server.GuildServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command's host part (README: bash build/start.sh): starts the server replacement, launches the
 * manifest's launcher activity in the App application under Robolectric as a phone would, lets its timers run
 * (-Dlaunch.seconds, 4 by default) while following the screens it opens, as often as -Dlaunches says (1: the
 * first launch, which shows the guide; 2: then a later launch, which opens the main screen), then prints the screen that shows
 * with its texts and writes a screenshot to target/screen.png. Not part of the test run (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Set before any activity starts so that the app's first requests go to the local server.
        // start returns the port that goes into the address.
        AppPaths.BASE_URL = "http://127.0.0.1:" + GuildServer.start(Integer.getInteger("guild.port", 8765)) + "/";
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = null;
        for (int launch = 0; launch < Integer.getInteger("launches", 1); launch++) {
            if (screen != null) {
                // Finishing the previous screen makes the next pass a fresh launch, as when a user
                // reopens the app.
                screen.finish();
            }
            screen = TestSupport.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 4);
            while (System.currentTimeMillis() < end) {
                Thread.sleep(50);
                // Sleeping gives the server and background threads real time, and idling moves the
                // paused main looper's clock forward so posted delays and timers fire.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    // Follows the navigation, so the loop and the final report continue on the
                    // newest screen.
                    screen = TestSupport.launch(next);
                }
            }
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        // Uses the decor view's laid-out size; drawing into the bitmap renders real pixels under
        // native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        GuildServer.stop();
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
