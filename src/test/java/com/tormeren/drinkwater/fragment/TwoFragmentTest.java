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
    private final String today = DateUtils.getDateToString(System.currentTimeMillis(), "MM-dd");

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
        float itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, picker.getResources().getDisplayMetrics());
        long now = SystemClock.uptimeMillis();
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
        assertEquals("每天目标2000ml", goalText());
        assertEquals(2000, DrinksTypeUtils.getWaterDaySize());
        assertFalse(fragment.popupWindow.isShowing());
    }

    @Test
    public void goalPickerFinishedWithoutADragStoresZero() throws Exception {
        open();
        fragment.getView().findViewById(R.id.rl_plan).performClick();
        fragment.popupWindow.getContentView().findViewById(R.id.tv_finsh).performClick();
        assertEquals("每天目标0ml", goalText());
        assertEquals(0, DrinksTypeUtils.getWaterDaySize());
    }

    private TimeTipBean addReminder(int hourItems, int minuteItems) {
        fragment.getView().findViewById(R.id.ll_add).performClick();
        View popup = fragment.timePopuwindow.getContentView();
        drag(popup.findViewById(R.id.pck), hourItems);
        drag(popup.findViewById(R.id.pck2), minuteItems);
        popup.findViewById(R.id.tv_finsh).performClick();
        List<TimeTipBean> tips = dao.queryAllTimeTips();
        return tips.get(tips.size() - 1);
    }

    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        return scheduled.get(0);
    }

    @Test
    public void addReminderStoresListsAndArmsIt() throws Exception {
        open();
        TimeTipBean tip = addReminder(7, 29);
        assertEquals("8:30", tip.getTimeShow());
        assertEquals("AM", tip.gettimeGood());
        assertEquals(today, tip.getTimeString());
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
    public void reminderIsAmUpToHour12AndOnlyTheNewestIsArmed() throws Exception {
        open();
        assertEquals("AM", addReminder(11, 0).gettimeGood());
        TimeTipBean afternoon = addReminder(1, 0);
        assertEquals("13:1", afternoon.getTimeShow());
        assertEquals("PM", afternoon.gettimeGood());
        assertEquals(Long.parseLong(afternoon.getTime()), onlyAlarm().getTriggerAtMs());
    }

    @Test
    public void deleteIconAsksThenRemovesTheReminder() throws Exception {
        dao.insertTimeTip(new TimeTipBean("123", today, "9:15", "AM"));
        open();
        fragment.rcyview.getChildAt(0).findViewById(R.id.iv_delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, dao.queryAllTimeTips().size());
        TestSupport.idleUntil(() -> fragment.rcyview.getChildCount() == 0);
    }
}
