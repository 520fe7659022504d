/*
 * Pumps the Robolectric main looper until a condition holds or the time limit passes. It sleeps 10
 * ms between tries so work on other threads can post its results.
 */
package com.example.pc.zst_sdk.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: the app's HTTP results arrive on it. */
public final class Wait {
    private Wait() {
    }

    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // An interrupt ends the wait as a failure and restores the flag for the caller.
                return false;
            }
        }
        return false;
    }

    public static boolean until(BooleanSupplier condition) {
        return until(condition, 10000);
    }
}
