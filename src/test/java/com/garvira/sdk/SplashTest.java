/*
 * Checks that the splash hands over exactly once, and only after both its countdown and its
 * storage-permission request are done, in either order. In portrait the countdown ends first with
 * no stop, and the answer then gives one. In landscape the answer comes first with no stop, and
 * the countdown then gives one. Each answer is a denial, so a refused permission still lets the
 * splash end. Each orientation must also show its own splash drawable.
 */
package com.garvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Counts onSplashStop calls and starts nothing, so the test can assert how many hand-overs
     * happened.
     */
    public static class Launcher extends SDKSplashActivity {
        int stops = 0;

        @Override
        public void onSplashStop() {
            stops++;
        }
    }

    @Test
    public void splashStopsOnceAfterCountdownAndPermissionAnswer() {
        Launcher portrait = start();
        assertEquals(R.drawable.game_sdk_splash_p, image(portrait));
        countdown(portrait, 0);
        answer(portrait, 1);

        // Switching the qualifiers to land before building the second activity makes resource
        // lookup pick the landscape drawable.
        RuntimeEnvironment.setQualifiers("land");
        Launcher landscape = start();
        assertEquals(R.drawable.game_sdk_splash_l, image(landscape));
        answer(landscape, 0);
        countdown(landscape, 1);
    }

    private static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Four seconds is too short for the countdown: start() asserts no stop yet, and
        // countdown() adds two more seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, launcher.stops);
        return launcher;
    }

    private static int image(Launcher launcher) {
        // Assumes a layout where the first child of the content view is a ViewGroup whose first
        // child carries the splash as its background.
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(layout.getChildAt(0).getBackground()).getCreatedFromResId();
    }

    private static void countdown(Launcher launcher, int stops) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(stops, launcher.stops);
    }

    private static void answer(Launcher launcher, int stops) {
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(stops, launcher.stops);
    }
}
