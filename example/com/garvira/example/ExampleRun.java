/*
 * Runs the whole example as a single test, in the order a player would. The splash is answered and
 * given main-looper time to hand over. Each activity that the code starts is then built by hand
 * from the next recorded intent. Sign-in needs the SDK activity built before its dialog can be
 * filled in. After that come the role report, payment and exit, and a positive click follows each
 * step that leaves a dialog open.
 */
package com.garvira.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.garvira.sdk.SDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Starts the example under Robolectric, which stands in for Android and for the player: it
 * answers the splash's permission request, starts the activities asked for and presses the
 * dialogs' buttons. The account name comes from -Daccount.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Idles the main looper so that the splash countdown can run out after the permission
        // answer; onSplashStop then records the GameActivity start that nextStarted() consumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        GameActivity game = Robolectric.buildActivity(GameActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        game.signIn();
        // Robolectric does not launch started activities itself, so the SDK activity that the
        // login call asked for is built here; only then does the latest alert dialog hold the
        // account field.
        Robolectric.buildActivity(SDKActivity.class, nextStarted()).setup();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(System.getProperty("account", "player"));
        press();

        game.reportRole();
        // Unlike reportRole, pay and exit each leave a dialog open, which press() confirms.
        game.pay();
        press();
        game.exit();
        press();
    }

    /**
     * Takes the next intent recorded as started, so each call consumes one, in the order the code
     * started them.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Clicks the positive button of the most recently shown dialog, then drains the main looper so
     * that work posted by the click runs before the next step.
     */
    private static void press() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
