/*
 * Checks that ClockTipsActivity shows a dialog as soon as it is set up. Its confirm button both
 * dismisses the dialog and finishes the activity.
 */
package com.tormeren.drinkwater.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.tormeren.drinkwater.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClockTipsActivityTest {

    @Test
    public void reminderDialogConfirmClosesTheScreen() {
        ClockTipsActivity activity = Robolectric.buildActivity(ClockTipsActivity.class).setup().get();
        // The latest dialog is the one opened during setup, since nothing else runs before it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
