/*
 * Follows the app's launch chain from the launcher intent. Each pass builds and sets up the
 * activity that the intent names, prints its simple name, then runs the main looper until that
 * activity starts another one, whose intent drives the next pass. The run ends at MainActivity, or
 * when no next screen is started within the wait. On ActivityGuide it presses next twice to leave
 * the guide.
 */
package com.zenritec.ios.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zenritec.ios.lockscreen.ui.MainActivity;
import com.zenritec.ios.lockscreen.ui.guild.ActivityGuide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import example.catalogue.CatalogueServer;

import java.io.File;
import java.time.Duration;

/**
 * The app in its host: `mvn -B test -Dtest=StartApp` launches the launcher activity as Android would, follows it
 * to the screens it leads to (a first run: splash, guide, home) and prints each screen reached. The theme store's
 * content comes from the catalogue stand-in (stubs/catalogue) on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CatalogueServer server = new CatalogueServer(new File("stubs/catalogue"), 0);
        // Registered with the app before the first screen is built, so every screen's catalogue
        // requests reach this server.
        server.useForApp();
        // frames come as the clock moves, as on a device (the store's loading pulse repeats until its list arrives)
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A null intent means the last screen started nothing within the wait, which ends the run.
        while (intent != null) {
            // The class comes from the intent's component, so the chain follows whatever screen
            // the app chose, not a fixed list.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("screen: " + screen.getSimpleName());
            if (activity instanceof MainActivity) {
                break;
            }
            if (activity instanceof ActivityGuide) {
                ((ActivityGuide) activity).nextButton.performClick();
                ((ActivityGuide) activity).nextButton.performClick();
            }
            // Up to 50 tries: each sleeps 20 ms for background threads, then moves the paused
            // clock 100 ms, about 5 s of app time in all. The loop stops as soon as a started
            // activity is recorded.
            for (int i = 0; i < 50 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        server.close();
    }
}
