/*
 * Provides shared Robolectric steps: clearing DrinksHelperDB's static mHelper by reflection,
 * pumping the main looper while background work posts its results, and switching MainActivity
 * tabs. Tests call resetDatabase in setUp, before any activity is built.
 */
package com.tormeren.drinkwater;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tormeren.drinkwater.activity.MainActivity;
import com.tormeren.drinkwater.db.DrinksHelperDB;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared test steps: a fresh database helper per test, and waiting for the app's worker threads.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** DrinksHelperDB keeps its first context for good; each test gets a new application. */
    public static void resetDatabase() throws Exception {
        // Reads the private static field by name, so renaming mHelper breaks every test that
        // resets.
        Field helper = DrinksHelperDB.class.getDeclaredField("mHelper");
        helper.setAccessible(true);
        // The null target is accepted because the field is static.
        helper.set(null, null);
    }

    /** Runs the main looper until the condition holds, as worker threads post their results. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of idling plus a 10 ms sleep, about five seconds. It then
        // idles once more and fails if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Taps a tab of MainActivity and returns its fragment. */
    public static <T extends Fragment> T showTab(MainActivity activity, int tabId, Class<T> type) {
        // Idling after the click lets the fragment transaction commit before the fragment list is
        // searched.
        activity.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment of the requested type whether it is hidden or not.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getName() + " not shown");
    }
}
