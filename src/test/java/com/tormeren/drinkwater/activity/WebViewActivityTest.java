/*
 * Follows the user-agreement link in the welcome screen's consent dialog. The started intent
 * targets WebViewActivity, and building that activity from the same intent shows the title 用户协议,
 * loads DrinksTypeUtils.USER and closes on the back arrow.
 */
package com.tormeren.drinkwater.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.TestSupport;
import com.tormeren.drinkwater.utils.DrinksTypeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void consentDialogLinkShowsTheAgreementPage() throws Exception {
        TestSupport.resetDatabase();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_user).performClick();
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // Reusing the recorded intent carries its title and url extras into the new activity.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Robolectric's WebView shadow records the url instead of fetching it, so this check needs
        // no network.
        assertEquals(DrinksTypeUtils.USER, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
