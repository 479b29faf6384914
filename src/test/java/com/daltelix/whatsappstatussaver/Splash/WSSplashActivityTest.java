/*
 * Robolectric test that the launcher entry resolves to the splash screen, which shows full screen
 * without an action bar and then hands off to home after a delay. The main looper is advanced in
 * two steps around that delay. At 900 ms nothing has started yet; at 1000 ms home has been started
 * and splash is finishing.
 */
package com.daltelix.whatsappstatussaver.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.daltelix.whatsappstatussaver.Home.WSHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WSSplashActivityTest {

    /** Starts the app from its launcher, as a phone does, and follows it to the home screen. */
    @Test
    public void launcherShowsSplashFullScreenThenHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(WSSplashActivity.class, launch).setup().get();

        assertEquals(WSSplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(((AppCompatActivity) splash).getSupportActionBar());

        // Just before the delay ends, no activity has started and splash is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Another 100 ms reaches one second, when splash starts home and finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WSHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building home from the intent splash sent checks that home can start from it.
        Robolectric.buildActivity(WSHomeActivity.class, next).setup();
    }
}
