/*
 * Drives the plan tab of the main screen through its two picker popups and checks what lands in
 * the database, the shown list and the alarm manager. Each test resets the database, opens the
 * activity on the second tab and waits until the list shows as many rows as there are stored tips.
 * Pickers are moved by synthetic touch drags, then the popup's finish button is pressed. The daily
 * goal is read back from the fragment's text and from DrinksTypeUtils, and reminders from the DAO
 * and the shadow alarm manager.
 */
package com.tormeren.drinkwater.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.TestSupport;
import com.tormeren.drinkwater.activity.ClockTipsActivity;
import com.tormeren.drinkwater.activity.MainActivity;
import com.tormeren.drinkwater.db.DrinksDaoManager;
import com.tormeren.drinkwater.db.TimeTipBean;
import com.tormeren.drinkwater.utils.DateUtils;
import com.tormeren.drinkwater.utils.DrinksTypeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TwoFragmentTest {
    private DrinksDaoManager dao;
    private MainActivity activity;
    private TwoFragment fragment;
    /**
     * Today's date as yyyy-MM-dd, the form a new reminder stores as its date string.
     */
    private final String today = DateUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd");

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        dao = new DrinksDaoManager(RuntimeEnvironment.getApplication());
    }

    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = TestSupport.showTab(activity, R.id.ll_tab2, TwoFragment.class);
        TestSupport.idleUntil(() -> fragment.rcyview.getChildCount() == dao.queryAllTimeTips().size());
    }

    /** Drags a picker up by the given number of items, as a finger would. */
    private void drag(View picker, int items) {
        // One item is 40sp tall; converting it to pixels with the screen's metrics makes the drag
        // below a whole number of items.
        float itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, picker.getResources().getDisplayMetrics());
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp and start at y=1000. Moving up by items*itemHeight,
        // for example 80sp for 2 items, scrolls the picker forward by that many items.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 1000 - items * itemHeight, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 1000 - items * itemHeight, 0));
    }

    private String goalText() {
        return ((TextView) fragment.getView().findViewById(R.id.tv_jh_water)).getText().toString();
    }

    @Test
    public void goalPickerDragThenFinishSavesTheGoal() throws Exception {
        open();
        fragment.getView().findViewById(R.id.rl_plan).performClick();
        View popup = fragment.popupWindow.getContentView();
        drag(popup.findViewById(R.id.pck), 2);
        popup.findViewById(R.id.tv_finsh).performClick();
        // Two items past the first shown value of 1500 reach 2000.
        assertEquals("每天目标2000ml", goalText());
        assertEquals(2000, DrinksTypeUtils.getWaterDaySize());
        assertFalse(fragment.popupWindow.isShowing());
    }

    @Test
    public void pickersFinishedWithoutADragTakeTheShownFirstItems() throws Exception {
        open();
        fragment.getView().findViewById(R.id.rl_plan).performClick();
        fragment.popupWindow.getContentView().findViewById(R.id.tv_finsh).performClick();
        assertEquals("每天目标1500ml", goalText());
        assertEquals(1500, DrinksTypeUtils.getWaterDaySize());

        fragment.getView().findViewById(R.id.ll_add).performClick();
        fragment.timePopuwindow.getContentView().findViewById(R.id.tv_finsh).performClick();
        // The first shown hour and minute are both 1, and the shown time is not zero-padded.
        assertEquals("1:1", dao.queryAllTimeTips().get(0).getTimeShow());
    }

    private TimeTipBean addReminder(int hourItems, int minuteItems) {
        fragment.getView().findViewById(R.id.ll_add).performClick();
        View popup = fragment.timePopuwindow.getContentView();
        drag(popup.findViewById(R.id.pck), hourItems);
        drag(popup.findViewById(R.id.pck2), minuteItems);
        popup.findViewById(R.id.tv_finsh).performClick();
        List<TimeTipBean> tips = dao.queryAllTimeTips();
        // The last stored tip is taken as the one just added.
        return tips.get(tips.size() - 1);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        // Fails unless exactly one alarm is scheduled.
        assertEquals(1, alarms().size());
        return alarms().get(0);
    }

    @Test
    public void addReminderStoresListsAndArmsIt() throws Exception {
        open();
        // Dragging 7 hours and 29 minutes past the first items, 1 and 1, lands on 8:30.
        TimeTipBean tip = addReminder(7, 29);
        assertEquals("8:30", tip.getTimeShow());
        assertEquals("AM", tip.getTimeGood());
        assertEquals(today, tip.getTimeString());
        // The stored time is midnight today plus 8h30m, that is 510 minutes or 30,600,000 ms.
        long time = DateUtils.getDayStartTime() + (8 * 60 + 30) * 60 * 1000L;
        assertEquals(String.valueOf(time), tip.getTime());

        TestSupport.idleUntil(() -> fragment.rcyview.getChildCount() == 1);
        assertEquals("8:30", ((TextView) fragment.rcyview.getChildAt(0).findViewById(R.id.tv_time)).getText());
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals(time, alarm.getTriggerAtMs());
        assertEquals(ClockTipsActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderIsPmFromHour12AndEachStaysArmed() throws Exception {
        open();
        // The time popup keeps its pickers where they were left. Ten items from 1 gives 11 AM, one
        // more item then reaches 12, and the untouched minute picker still shows 1, giving 12:1.
        assertEquals("AM", addReminder(10, 0).getTimeGood());
        TimeTipBean noon = addReminder(1, 0);
        assertEquals("12:1", noon.getTimeShow());
        assertEquals("PM", noon.getTimeGood());
        assertEquals(2, alarms().size());
        // The earlier alarm stays scheduled, and the new one is second and fires at the noon tip's
        // time.
        assertEquals(Long.parseLong(noon.getTime()), alarms().get(1).getTriggerAtMs());
    }

    @Test
    public void deleteIconAsksThenRemovesTheReminderAndItsAlarm() throws Exception {
        open();
        // A tip from an earlier year on today's month and day, keyed as "MM-dd": not listed.
        dao.insertTimeTip(new TimeTipBean("123", today.substring(5), "9:15", "AM"));
        addReminder(7, 29);
        TestSupport.idleUntil(() -> fragment.rcyview.getChildCount() == 1);
        // Confirming in the dialog removes the listed tip and cancels its alarm, leaving only the
        // unlisted older tip in the database.
        fragment.rcyview.getChildAt(0).findViewById(R.id.iv_delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, dao.queryAllTimeTips().size());
        assertEquals(0, alarms().size());
        // The reload changes the shown list only on the main thread.
        Thread.sleep(300);
        // The list still holds the removed tip because the main looper has not run yet; idleUntil
        // then lets the reload reach the list and the view.
        assertEquals(1, fragment.list.size());
        TestSupport.idleUntil(() -> fragment.rcyview.getChildCount() == 0);
    }
}
