/*
 * Starts the game when the SDK splash ends and finishes itself, so the splash leaves the back
 * stack.
 */
package com.garvira.example;

import android.content.Intent;

import com.garvira.sdk.SDKSplashActivity;

/**
 * The example game's launcher: the SDK's splash, then the game.
 */
public class SplashActivity extends SDKSplashActivity {

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }
}
