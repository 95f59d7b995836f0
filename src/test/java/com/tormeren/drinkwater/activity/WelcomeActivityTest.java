/*
 * Covers the welcome screen's two paths. On a first run, with no FIRST flag in the ruler
 * preferences, it shows a consent dialog. OK clears the flag and two seconds later opens the drink
 * choice; cancel or the back key finishes the app and keeps the flag. On a later run no dialog
 * appears, and with a drink stored the screen opens MainActivity after two seconds.
 */
package com.tormeren.drinkwater.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.TestSupport;
import com.tormeren.drinkwater.db.DrinksBean;
import com.tormeren.drinkwater.db.DrinksDaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
    }

    @Test
    public void firstRunOkSavesConsentThenOpensDrinkChoiceAfterTwoSeconds() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.getSharedPreferences("ruler", Context.MODE_PRIVATE).getBoolean("FIRST", true));
        // Nothing starts right on OK; the next screen comes only after the delay.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Advancing exactly two seconds of looper time runs the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(SelectDrinksActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunShowsNoDialogAndOpensMainWhenADrinkIsStored() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is already false when the activity reads it.
        app.getSharedPreferences("ruler", Context.MODE_PRIVATE).edit().putBoolean("FIRST", false).commit();
        // A stored drink is what sends this later run to MainActivity instead of the drink choice.
        new DrinksDaoManager(app).insert(new DrinksBean("白水", "1", "250"));

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelClosesTheAppWithoutSavingConsent() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(activity.getSharedPreferences("ruler", Context.MODE_PRIVATE).getBoolean("FIRST", true));
        // Even after the two seconds nothing starts, so cancelling also drops the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeyOnTheConsentDialogClosesTheAppAsCancelDoes() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().onBackPressed();
        // Idling lets the dialog's cancel handling reach the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
