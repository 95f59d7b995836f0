/*
 * Runs MainActivity's bottom tabs under Robolectric with a fresh database helper per test. The
 * first test checks that each tab's fragment is added once and afterwards only shown or hidden,
 * with the tab icon and label colour following the selection. The second holds the database
 * helper's lock while a second activity is opened and destroyed, so background loaders are still
 * waiting when it goes. It then asserts that no thread died with an uncaught exception.
 */
package com.tormeren.drinkwater.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.TestSupport;
import com.tormeren.drinkwater.db.DrinksDaoManager;
import com.tormeren.drinkwater.db.DrinksHelperDB;
import com.tormeren.drinkwater.db.Waterbean;
import com.tormeren.drinkwater.fragment.OneFragment;
import com.tormeren.drinkwater.fragment.ThreeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built, because the helper keeps the first context it is
        // given.
        TestSupport.resetDatabase();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Compares the icon by the drawable resource it was created from, and the label by its current
     * colour against the resolved colour resource.
     */
    private void assertTab(int iconId, int drawableId, int textId, int colorId) {
        ImageView icon = activity.findViewById(iconId);
        assertEquals(drawableId, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getColor(colorId), ((TextView) activity.findViewById(textId)).getCurrentTextColor());
    }

    @Test
    public void tabsCreateEachFragmentOnceThenShowAndHideIt() {
        OneFragment one = TestSupport.showTab(activity, R.id.ll_tab1, OneFragment.class);
        assertTab(R.id.imageview_icon, R.drawable.home_today_select, R.id.tvtab1, R.color.bg_home_bottom_select);

        ThreeFragment three = TestSupport.showTab(activity, R.id.ll_tab3, ThreeFragment.class);
        assertTrue(one.isHidden());
        assertFalse(three.isHidden());
        assertTab(R.id.imageview_icon, R.drawable.home_today_unselect, R.id.tvtab1, R.color.bg_home_bottom_unselect);
        assertTab(R.id.imageview_icon3, R.drawable.home_cj_select, R.id.tvtab3, R.color.bg_home_bottom_select);

        assertSame(one, TestSupport.showTab(activity, R.id.ll_tab1, OneFragment.class));
        assertFalse(one.isHidden());
        assertTrue(three.isHidden());
        // Two fragments after visiting tabs 1 and 3 twice shows that neither was created again.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());

        // Reselecting the current tab changes nothing.
        assertSame(one, TestSupport.showTab(activity, R.id.ll_tab1, OneFragment.class));
        assertFalse(one.isHidden());
        assertTab(R.id.imageview_icon, R.drawable.home_today_select, R.id.tvtab1, R.color.bg_home_bottom_select);
    }

    @Test
    public void leavingBeforeTheTabsHaveLoadedCrashesNoLoader() throws Exception {
        // Inserted before the lock is taken, so the database already holds a row when the tabs
        // start loading.
        new DrinksDaoManager(RuntimeEnvironment.getApplication()).insertWater(new Waterbean("1", "a", "900", "2"));
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Worker-thread crashes are collected instead of ending the run. The previous handler is
        // put back in finally so later tests behave normally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The loaders wait for the database while the user leaves.
            synchronized (DrinksHelperDB.getInstance(activity)) {
                // Built while the lock is held, so loaders that synchronize on the helper block
                // until this activity is destroyed.
                ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
                TestSupport.showTab(controller.get(), R.id.ll_tab3, ThreeFragment.class);
                controller.pause().stop().destroy();
            }
            // Gives the released loaders 300 ms to finish, then runs whatever they posted to the
            // main looper, where a late crash would surface.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // Comparing the list's text puts any crash's message into the failure output.
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
