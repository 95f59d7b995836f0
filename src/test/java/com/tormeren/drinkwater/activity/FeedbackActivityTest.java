/*
 * Checks the feedback screen. Tapping the submit text shows a thank-you toast, and the activity
 * finishes only once 800 ms of main-looper time have passed. The back arrow finishes it at once.
 */
package com.tormeren.drinkwater.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormeren.drinkwater.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void submitThanksThenClosesAfter800MsAndBackCloses() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.tv_text).performClick();
        assertEquals("提交成功，感谢你的反馈和支持", ShadowToast.getTextOfLatestToast());
        // Idling 700 ms and then 100 ms brackets the delay: the activity is still open at 700 and
        // finishing at 800.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        FeedbackActivity other = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        other.findViewById(R.id.iv_back).performClick();
        assertTrue(other.isFinishing());
    }
}
