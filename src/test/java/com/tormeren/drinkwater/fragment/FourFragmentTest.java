/*
 * Walks the settings tab's rows. Share opens a chooser titled 喝水提醒 around a plain-text send
 * intent, and privacy opens WebViewActivity with 隐私协议 and DrinksTypeUtils.PRIVACY. Feedback opens
 * FeedbackActivity, while login and sound only show not-yet-available toasts.
 */
package com.tormeren.drinkwater.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.TestSupport;
import com.tormeren.drinkwater.activity.FeedbackActivity;
import com.tormeren.drinkwater.activity.MainActivity;
import com.tormeren.drinkwater.activity.WebViewActivity;
import com.tormeren.drinkwater.utils.DrinksTypeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FourFragmentTest {

    @Test
    public void settingsRowsShareOpenPagesAndShowToasts() throws Exception {
        TestSupport.resetDatabase();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FourFragment fragment = TestSupport.showTab(activity, R.id.ll_tab4, FourFragment.class);

        fragment.rl_share.performClick();
        // getNextStartedActivity removes each intent it returns, so every tap is checked against
        // its own start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("喝水提醒", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("喝水提醒快去下载吧", share.getStringExtra(Intent.EXTRA_TEXT));

        fragment.rl_privacy.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("隐私协议", page.getStringExtra("title"));
        assertEquals(DrinksTypeUtils.PRIVACY, page.getStringExtra("url"));

        fragment.rl_feedback.performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        fragment.iv_login.performClick();
        // These rows start no activity; only the toast text shows they responded.
        assertEquals("暂无登录功能，后续会持续开发", ShadowToast.getTextOfLatestToast());
        fragment.rl_sound.performClick();
        assertEquals("暂无其他提醒方式，后续会持续开发", ShadowToast.getTextOfLatestToast());
    }
}
