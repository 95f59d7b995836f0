/*
 * Shows drinking statistics. On a worker thread it loads every stored Waterbean row, sums their
 * sizes, tracks the largest, counts rows of type "1", and copies rows whose time falls inside the
 * range from DateUtils.getPreWeekStartTime() to getPreWeekEndTime() into week, then repeats the
 * sum, maximum and count over week. setUpdateView posts the results to the UI thread, where the
 * overall and weekly totals, averages and a water-balance rating are written to the labels. The
 * counters and lists are fields shared between the worker and that posted runnable.
 */
package com.tormeren.drinkwater.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.db.DrinksDaoManager;
import com.tormeren.drinkwater.db.Waterbean;
import com.tormeren.drinkwater.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ThreeFragment extends Fragment {
    DrinksDaoManager drinksDaoManager;
    List<Waterbean> all = new ArrayList<>();
    List<Waterbean> week = new ArrayList<>();
    /**
     * Counters are fields; each load resets them before filling them again.
     */
    long tempMax = 0 ;
    long tempMaxWeek = 0 ;
    int dayAll = 0;
    int dayWeek = 0;
    long allWaterSize = 0;
    long weekWaterSize = 0;

    TextView tv_water_size,tv_tab1,tv_tab2,tv_tab3,tv_tab4,tv_tab5,tv_tab6,tv_tab7,tv_tab8,tv_good;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.three_fragment, container, false);
        initView(view);
        drinksDaoManager = new DrinksDaoManager(getContext());
        selectLocalData();
        return view;
    }

    private void selectLocalData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                week.clear();
                tempMax = tempMaxWeek = allWaterSize = weekWaterSize = 0;
                dayAll = dayWeek = 0;
                all = drinksDaoManager.queryAllWater();
                // With no rows it returns before posting anything, so the labels keep their layout
                // text and the average below never divides by zero.
                if (all.size()==0){
                    return;
                }
                for(int i=0;i<all.size();i++){
                    // Sizes are stored as strings and parsed here for each row.
                    allWaterSize += Long.valueOf(all.get(i).getSize());
                    if (Long.valueOf(all.get(i).getSize())>tempMax){
                        tempMax = Long.valueOf(all.get(i).getSize());
                    }

                    // Type "1" is what OneFragment stores when a day's total was above the goal.
                    if (all.get(i).getType().equals("1")){
                        dayAll ++;
                    }

                    // Both bounds are strict, so a row stamped exactly at the range's start or end
                    // is left out; the bounds are recomputed for every row.
                    if (Long.valueOf(all.get(i).getTime())>Long.valueOf(DateUtils.getPreWeekStartTime()) &&
                            Long.valueOf(all.get(i).getTime())<Long.valueOf(DateUtils.getPreWeekEndTime())){
                        week.add(all.get(i));
                    }

                }

                for(int i=0;i<week.size();i++){
                    weekWaterSize += Long.valueOf(week.get(i).getSize());
                    if (Long.valueOf(week.get(i).getSize())>tempMaxWeek){
                        tempMaxWeek = Long.valueOf(week.get(i).getSize());
                    }

                    if (week.get(i).getType().equals("1")){
                        dayWeek ++;
                    }
                }

                setUpdateView();
            }
        }).start();
    }

    private void setUpdateView() {
        // Posted through the view, which unlike getActivity() is still there after the fragment
        // is detached.
        tv_water_size.post(new Runnable() {
            @Override
            public void run() {
                tv_water_size.setText(allWaterSize+"ml");
                tv_tab1.setText(all.size()+"天");
                tv_tab2.setText(dayAll+"天");
                // The cast applies to allWaterSize before dividing, so this is integer division:
                // 5000ml over 3 days gives 1666.
                int average = (int) allWaterSize/all.size();
                tv_tab3.setText(average+"ml");
                tv_tab4.setText(tempMax+"ml");

                // The ratings read very good above 2000, poor below 1000, and average from 1000 to
                // 2000 inclusive.
                if (average>2000){
                    tv_good.setText("水平衡：很好");
                }else if (average<1000){
                    tv_good.setText("水平衡：较差");
                }else{
                    tv_good.setText("水平衡：一般");
                }

                // With no rows in the week range, the four weekly labels stay as they were and the
                // weekly average is not divided by zero.
                if (week.size()==0){
                    return;
                }
                tv_tab5.setText(week.size()+"天");
                tv_tab6.setText(dayWeek+"天");
                int weekAverage = (int) weekWaterSize/week.size();
                tv_tab7.setText(weekAverage+"ml");
                tv_tab8.setText(tempMaxWeek+"ml");
            }
        });
    }

    private void initView(View view) {
        tv_water_size = view.findViewById(R.id.tv_water_size);
        tv_tab1 = view.findViewById(R.id.tv_tab1);
        tv_tab2 = view.findViewById(R.id.tv_tab2);
        tv_tab3 = view.findViewById(R.id.tv_tab3);
        tv_tab4 = view.findViewById(R.id.tv_tab4);
        tv_tab5 = view.findViewById(R.id.tv_tab5);
        tv_tab6 = view.findViewById(R.id.tv_tab6);
        tv_tab7 = view.findViewById(R.id.tv_tab7);
        tv_tab8 = view.findViewById(R.id.tv_tab8);

        tv_good = view.findViewById(R.id.tv_good);
    }

}
