/*
 * Tests the today tab. Each test starts from a fresh database holding one 250 ml 白水 drink, opens
 * MainActivity and waits for the fragment's list and goal text. Tapping a drink and confirming its
 * dialog adds its volume to today's water row, creating the row on the first drink and adding to
 * it afterwards. The size, percentage and remaining-or-achieved text follow the daily goal. Other
 * tests check that a total already stored for today is shown on opening, that returning from the
 * add screen reloads the list, and that the wave moves only while resumed.
 */
package com.tormeren.drinkwater.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.TestSupport;
import com.tormeren.drinkwater.activity.MainActivity;
import com.tormeren.drinkwater.activity.SelectDrinksActivity;
import com.tormeren.drinkwater.db.DrinksBean;
import com.tormeren.drinkwater.db.DrinksDaoManager;
import com.tormeren.drinkwater.db.Waterbean;
import com.tormeren.drinkwater.utils.DateUtils;
import com.tormeren.drinkwater.utils.DrinksTypeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneFragmentTest {
    private DrinksDaoManager dao;
    private ActivityController<MainActivity> controller;
    private OneFragment fragment;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        dao = new DrinksDaoManager(RuntimeEnvironment.getApplication());
        // Every test starts with exactly one stored drink, so the list shows one row.
        dao.insert(new DrinksBean("白水", "1", "250"));
    }

    /**
     * Waits for the loaders: the list must show as many rows as are stored and the goal text must
     * be filled before any test inspects the screen.
     */
    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The today tab is the first fragment added during setup.
        fragment = (OneFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        TestSupport.idleUntil(() -> fragment.rcyview.getChildCount() == dao.queryAll().size()
                && fragment.tv_content_sm.getText().length() > 0);
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Taps the drink at position, confirms the dialog and idles so the new total is on screen.
     */
    private void drink(int position) {
        fragment.rcyview.getChildAt(position).findViewById(R.id.ll_all_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logsAChosenDrinkIntoTodaysTotal() throws Exception {
        open();
        assertEquals(DateUtils.getTimeGood(), text(R.id.tv_title));
        assertEquals("0ml", text(R.id.tv_size));
        // With nothing drunk, the whole 2500 ml goal remains.
        assertEquals("2500ml", text(R.id.tv_content_sm));

        fragment.rcyview.getChildAt(0).findViewById(R.id.ll_all_click).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您刚喝了250毫升的白水", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("250ml", text(R.id.tv_size));
        // 250 of 2500 ml is 10 percent, leaving 2250ml.
        assertEquals("10", text(R.id.tv_percentage));
        assertEquals("2250ml", text(R.id.tv_content_sm));
        List<Waterbean> rows = dao.queryAllWater();
        assertEquals(1, rows.size());
        assertEquals(DateUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd"), rows.get(0).getTimeString());
        assertEquals("250", rows.get(0).getSize());
    }

    @Test
    public void confirmStartsTodaysRowThenAddsToItAndMarksOnlyTotalsAboveTheGoal() throws Exception {
        // A 250 ml goal makes one drink reach it exactly and a second drink pass it.
        DrinksTypeUtils.setWaterDaySize(250);
        // A row from an earlier year on today's month and day, keyed as "MM-dd".
        dao.insertWater(new Waterbean("1", DateUtils.getDateToString(System.currentTimeMillis(), "MM-dd"), "900", "2"));
        open();
        // The MM-dd row does not match today's yyyy-MM-dd key, so the total starts at 0.
        assertEquals("0ml", text(R.id.tv_size));
        String today = DateUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd");

        drink(0);
        List<Waterbean> rows = dao.queryAllWater();
        // The first drink adds a separate row for today and leaves the old one alone.
        assertEquals(2, rows.size());
        assertEquals(today, rows.get(1).getTimeString());
        assertEquals("250", rows.get(1).getSize());
        // 250 equals the goal, so the type stays "2" even though the screen already shows 达成 at
        // 100 percent.
        assertEquals("2", rows.get(1).getType());
        assertEquals("100", text(R.id.tv_percentage));
        assertEquals("达成", text(R.id.tv_content_sm));
        assertEquals("恭喜你今日目标", text(R.id.tv_title_sm));

        drink(0);
        rows = dao.queryAllWater();
        // The second drink updates today's row in place: 500 exceeds 250, so the type becomes "1"
        // and the percentage reads 200.
        assertEquals(2, rows.size());
        assertEquals("500", rows.get(1).getSize());
        assertEquals("1", rows.get(1).getType());
        assertEquals("500ml", text(R.id.tv_size));
        assertEquals("200", text(R.id.tv_percentage));
    }

    @Test
    public void opensWithTodaysStoredTotal() throws Exception {
        dao.insertWater(new Waterbean("1", DateUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd"), "1200", "2"));
        open();
        // The stored total can appear only after a later idle, so this waits again.
        TestSupport.idleUntil(() -> text(R.id.tv_size).equals("1200ml"));
        // 1200 of 2500 ml is 48 percent, leaving 1300ml.
        assertEquals("48", text(R.id.tv_percentage));
        assertEquals("1300ml", text(R.id.tv_content_sm));
    }

    @Test
    public void addOpensDrinkChoiceAndTheListReloadsOnReturn() throws Exception {
        open();
        fragment.getView().findViewById(R.id.iv_add).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SelectDrinksActivity.class.getName(), started.getComponent().getClassName());

        // A replaced volume keeps the row count.
        dao.delectByType("1");
        dao.insert(new DrinksBean("白水", "1", "300"));
        // Delivering a result for the recorded intent is what triggers the reload.
        shadowOf(controller.get()).receiveResult(started, 0, null);
        // The reload changes the shown list only on the main thread.
        Thread.sleep(300);
        // Before the looper runs, the shown list still holds the old 250 volume.
        assertEquals("250", fragment.list.get(0).getMl());
        TestSupport.idleUntil(() -> fragment.list.get(0).getMl().equals("300"));
        fragment.rcyview.getChildAt(0).findViewById(R.id.ll_all_click).performClick();
        assertEquals("您刚喝了300毫升的白水",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void waveMovesOnlyWhileTheTabIsResumed() throws Exception {
        open();
        // Pausing and resuming starts the wave animation again for the check that follows.
        controller.pause().resume();
        float resumed = fragment.waveView.getWaveShiftRatio();
        // 300 ms of looper time is enough to move a running animator, so the ratio must differ.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotEquals(resumed, fragment.waveView.getWaveShiftRatio(), 0f);

        controller.pause();
        float paused = fragment.waveView.getWaveShiftRatio();
        // After pause, the ratio must stay put through the same 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(paused, fragment.waveView.getWaveShiftRatio(), 0f);
    }
}
