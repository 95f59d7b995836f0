/*
 * Shows today's drink-reminder times and the daily water goal, and lets the user add or delete
 * reminders and change the goal. onCreateView binds the views, records today's date in newTime,
 * opens the database manager and loads the list. Two popups, each built on first use, handle
 * adding a time and picking a goal. Each load reads every stored tip on a worker thread, keeps
 * today's, and passes them to handler, which replaces list on the main thread. Adding a tip
 * inserts a row, reloads and arms an AlarmManager alarm. Deleting runs from the item callback to a
 * confirm dialog to delectDialog, which removes the row, cancels the alarm and reloads.
 */
package com.tormeren.drinkwater.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.activity.ClockTipsActivity;
import com.tormeren.drinkwater.adapter.TimeTipsAdapter;
import com.tormeren.drinkwater.db.DrinksDaoManager;
import com.tormeren.drinkwater.db.TimeTipBean;
import com.tormeren.drinkwater.dialog.ClockDelectDialog;
import com.tormeren.drinkwater.interlistener.ClockDelectDialogInterface;
import com.tormeren.drinkwater.interlistener.ClockDelectInterface;
import com.tormeren.drinkwater.utils.DateUtils;
import com.tormeren.drinkwater.utils.DrinksTypeUtils;
import com.tormeren.drinkwater.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends Fragment implements ClockDelectInterface, ClockDelectDialogInterface {
    TimeTipsAdapter adapter;
    /**
     * The same instance is given to the adapter in initRecycler, and its contents are only changed
     * inside handler, on the main thread.
     */
    List<TimeTipBean> list = new ArrayList<>();
    /**
     * Replaced with the full query result on the worker thread at each load; only the filtered
     * subset goes to list.
     */
    List<TimeTipBean> allTips = new ArrayList<>();
    PopupWindow popupWindow;
    ConstraintLayout rootView;
    RecyclerView rcyview;
    RelativeLayout rlPlan;
    /**
     * Goal choices, filled once when the goal popup is first built.
     */
    List<String> mlList = new ArrayList<>();
    private DrinksDaoManager drinksDaoManager;
    String newTime;
    LinearLayout llAdd;
    /**
     * Handles messages on the thread that created the fragment. Message 1 copies the refreshed
     * tips in msg.obj into list and pushes it to the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                list.clear();
                list.addAll((List<TimeTipBean>) msg.obj);
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Tip awaiting delete confirmation: delectItem stores it and delectDialog reads it, so a
     * delete needs delectItem to have run first.
     */
    TimeTipBean bean;
    PopupWindow timePopuwindow;
    TextView tvJhWater;
    List<String> hours = new ArrayList<>();
    List<String> minutes = new ArrayList<>();
    /**
     * Latest hour and minute from the time pickers, combined into the alarm time when the finish
     * button is tapped.
     */
    long pickedHour = 1, pickedMinute = 1;
    /**
     * Goal choice as its display text; getStringPickToLong turns it into a number.
     */
    String pickedMl = "1500ml";

    @android.annotation.SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.two_fragment, container, false);
        initView(view);
        // Captured once per view creation as yyyy-MM-dd, e.g. 2026-03-07. It does not roll over at
        // midnight while the view is alive.
        newTime = DateUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd");
        drinksDaoManager = new DrinksDaoManager(getContext());
        initRecycler();
        // Opens the goal popup.
        rlPlan.setOnClickListener(v -> showPopuwindow());
        // Opens the add-reminder popup.
        llAdd.setOnClickListener(v -> addTimeTipes());

        return view;
    }

    private void addTimeTipes() {

        // The window, pickers and listeners are built once and later calls only reshow it. So
        // hours and minutes are filled once, and the last picked values carry over.
        if (timePopuwindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popowindow2_size, null);
            timePopuwindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            timePopuwindow.setBackgroundDrawable(null);
            timePopuwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            timePopuwindow.setOutsideTouchable(true);
            PickerView hourPck = contentView.findViewById(R.id.pck);
            PickerView minutePck = contentView.findViewById(R.id.pck2);
            TextView tvFinsh = contentView.findViewById(R.id.tv_finsh);
            View ivClose = contentView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(v -> timePopuwindow.dismiss());
            // Hours offered run 1 to 23 and minutes 1 to 59. pickedHour and pickedMinute stay 1
            // until the user scrolls a picker.
            for (int i = 0; i < 23; i++) {
                hours.add((i + 1) + "");
            }
            for (int i = 0; i < 59; i++) {
                minutes.add((i + 1) + "");
            }
            hourPck.setData(hours);
            minutePck.setData(minutes);
            hourPck.setOnSelectListener(new PickerView.onSelectListener() {

                @Override
                public void onSelect(String text) {
                    pickedHour = Long.valueOf(text);
                }
            });
            minutePck.setOnSelectListener(new PickerView.onSelectListener() {

                @Override
                public void onSelect(String text) {
                    pickedMinute = Long.valueOf(text);
                }
            });
            tvFinsh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Start of today plus the picked offset, e.g. hour 8 and minute 30 give day
                    // start + 28,800,000 + 1,800,000 = day start + 30,600,000 ms, which is 08:30
                    // today.
                    long time = DateUtils.getDayStartTime() + (pickedHour * 60 * 60 * 1000) + (pickedMinute * 60 * 1000);
                    String curTime = time + "";
                    // Unpadded 24-hour label, e.g. 8 and 5 give "8:5", and 13 and 30 give "13:30".
                    String dateTime = pickedHour + ":" + pickedMinute;
                    String ampm = "AM";
                    // Hours 12 and later are PM.
                    if (pickedHour >= 12)
                        ampm = "PM";
                    // curTime is the same millisecond value later passed to setClockSetting, so
                    // the stored tip and its alarm share one key.
                    drinksDaoManager.insertTimeTip(new TimeTipBean(curTime, newTime,
                            dateTime, ampm));
                    selectLocalDate();
                    timePopuwindow.dismiss();
                    setClockSetting(time);
                }
            });


        } else {
            timePopuwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setClockSetting(long time) {
        AlarmManager manager = (AlarmManager) getActivity().getSystemService(android.content.Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; a time already past, such as 07:00
        // picked at 09:00, fires right away instead of tomorrow.
        manager.set(AlarmManager.RTC_WAKEUP, time, getClockPending(time));

    }

    /**
     * The tip's time as request code gives each tip its own PendingIntent, so each alarm stays
     * armed and delectDialog can cancel it.
     */
    private PendingIntent getClockPending(long time) {
        Intent intent = new Intent(getActivity(), ClockTipsActivity.class);
        // The long is narrowed to int, keeping its low 32 bits; the same context, target class,
        // request code and flags 0 let a later call build a matching PendingIntent.
        return PendingIntent.getActivity(getActivity(), (int) time, intent, 0);
    }

    private void showPopuwindow() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popowindow_size, null);
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOutsideTouchable(true);
            View ivClose = contentView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(v -> popupWindow.dismiss());
            TextView tvFinsh = contentView.findViewById(R.id.tv_finsh);
            PickerView mlPck = contentView.findViewById(R.id.pck);
            // These six labels must match the cases in getStringPickToLong, or the saved goal
            // becomes 0.
            mlList.add("1500ml");
            mlList.add("1700ml");
            mlList.add("2000ml");
            mlList.add("2500ml");
            mlList.add("3000ml");
            mlList.add("3500ml");
            mlPck.setData(mlList);
            mlPck.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    pickedMl = text;
                }
            });
            tvFinsh.setOnClickListener(v -> {
                        // pickedMl starts as "1500ml", the item shown before any scrolling.
                        long stringPickToLong = getStringPickToLong(pickedMl);
                        // The label is only updated here; the stored value is what
                        // DrinksTypeUtils.getWaterDaySize returns afterwards.
                        tvJhWater.setText("每天目标" + stringPickToLong + "ml");
                        DrinksTypeUtils.setWaterDaySize(stringPickToLong);
                        popupWindow.dismiss();
                    }
            );

        } else {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * Maps a goal label to millilitres, e.g. "2000ml" gives 2000; any string outside the six cases
     * falls through and returns 0.
     */
    private long getStringPickToLong(String temp) {
        long temp2 = 0;
        switch (temp) {
            case "1500ml":
                temp2 = 1500;
                break;
            case "1700ml":
                temp2 = 1700;
                break;
            case "2000ml":
                temp2 = 2000;
                break;
            case "2500ml":
                temp2 = 2500;
                break;
            case "3000ml":
                temp2 = 3000;
                break;
            case "3500ml":
                temp2 = 3500;
                break;
        }
        return temp2;
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rcyview.setLayoutManager(manager);
        adapter = new TimeTipsAdapter(getActivity());
        // The handler later calls setData again with this same list after refilling it.
        adapter.setData(list);
        adapter.setListener(this);
        rcyview.setAdapter(adapter);
        // First load; rows appear only after the worker thread posts message 1.
        selectLocalDate();
    }


    private void selectLocalDate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled off the main thread into a new list; the handler copies it into list.
                List<TimeTipBean> today = new ArrayList<>();
                // Reads every stored tip; the loop below keeps today's.
                allTips = drinksDaoManager.queryAllTimeTips();
                if (allTips.size() == 0) {
                    // refresh so a removed last item disappears too
                    handler.obtainMessage(1, today).sendToTarget();
                    return;
                }
                for (int i = 0; i < allTips.size(); i++) {
                    // Keeps only tips whose time string ends with today's yyyy-MM-dd.
                    if (allTips.get(i).getTimeString().endsWith(newTime))
                        today.add(allTips.get(i));
                }
                // Posts the filtered list as msg.obj with what set to 1, the only code handler
                // acts on.
                handler.obtainMessage(1, today).sendToTarget();
            }
        }).start();
    }

    private void initView(View view) {
        tvJhWater = view.findViewById(R.id.tv_jh_water);
        llAdd = view.findViewById(R.id.ll_add);
        rcyview = view.findViewById(R.id.rcyview);
        rlPlan = view.findViewById(R.id.rl_plan);
        rootView = view.findViewById(R.id.rootview);

    }

    @Override
    public void delectItem(TimeTipBean bean) {
        // Kept in a field because the confirm dialog calls back with no arguments.
        this.bean = bean;
        //弹窗确认删除？
        ClockDelectDialog delectDialog = new ClockDelectDialog(getActivity());
        delectDialog.setListener(this);
        delectDialog.show();
    }

    @Override
    public void delectDialog() {
        // Deletes by the bean's time and cancels its alarm; the reload then drops the tip from the
        // list.
        drinksDaoManager.delectByTime(bean.getTime());
        AlarmManager manager = (AlarmManager) getActivity().getSystemService(android.content.Context.ALARM_SERVICE);
        // Rebuilds the PendingIntent from the stored time so cancel matches the one
        // setClockSetting used; bean.getTime() must parse as a long, or Long.parseLong throws
        // NumberFormatException.
        manager.cancel(getClockPending(Long.parseLong(bean.getTime())));
        selectLocalDate();

    }
}
