/*
 * Robolectric test of the app's start path. It resolves the package's launcher intent and drives
 * SplashProj through create, start and resume. It then waits in real time until the splash screen
 * starts Menu and finishes. Finally it checks Menu's default labels and that each of its seven
 * buttons has a click listener.
 */
package com.proj.dinocom.kuispahlawannasional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsAnimatedLogoThenOpensMenuAfterThreeSeconds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the launch intent through the package manager checks the manifest entry, not
        // just the class, so SplashProj must stay the launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashProj.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashProj> controller = Robolectric.buildActivity(SplashProj.class, launch);
        SplashProj splash = controller.create().get();
        ImageView logo = splash.findViewById(R.id.splogo);
        assertNotNull(logo.getDrawable());
        // The logo must already carry its 1500 ms animation right after onCreate, before start and
        // resume run.
        assertEquals(1500, logo.getAnimation().getDuration());
        controller.start().resume().visible();

        // The test uses real time. At 2 s nothing may have been started. The loop then polls every
        // 100 ms for at most 40 rounds, about 4 s more, idling the main looper each round. If no
        // start ever shows up, next stays null and the check below fails.
        Thread.sleep(2000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(Menu.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // setup() runs Menu through create, start and resume with the very intent the splash
        // screen sent.
        Menu menu = Robolectric.buildActivity(Menu.class, next).setup().get();
        assertEquals("Nama", ((TextView) menu.findViewById(R.id.shownama)).getText().toString());
        assertEquals("Sekolah/Pendidikan",
                ((TextView) menu.findViewById(R.id.showsekolah)).getText().toString());
        for (int id : new int[]{R.id.tom_user, R.id.tom_main1, R.id.tom_main2, R.id.tom_tabel,
                R.id.tom_info, R.id.tom_rate, R.id.tom_sound}) {
            assertTrue(menu.findViewById(id).hasOnClickListeners());
        }
    }
}
