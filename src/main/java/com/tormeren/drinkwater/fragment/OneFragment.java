/*
 * Drives the home screen: a horizontal list of drinks and a display of today's intake against the
 * daily goal from DrinksTypeUtils.getWaterDaySize(). Database reads for the drink list run on
 * worker threads and reach the adapter only through handler, which refills list on the main
 * thread. Tapping a drink stores it in dBean and opens WaterTipsConfimDialog; confirming adds its
 * millilitres to today's Waterbean row in onConfim and redraws the totals through updateWaterSize.
 * Returning from SelectDrinksActivity reloads the drinks, and the wave animation runs only between
 * onResume and onPause.
 */
package com.tormeren.drinkwater.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.activity.SelectDrinksActivity;
import com.tormeren.drinkwater.adapter.DrinksAdapter;
import com.tormeren.drinkwater.db.DrinksBean;
import com.tormeren.drinkwater.db.DrinksDaoManager;
import com.tormeren.drinkwater.db.Waterbean;
import com.tormeren.drinkwater.dialog.WaterTipsConfimDialog;
import com.tormeren.drinkwater.interlistener.DrinksInterListener;
import com.tormeren.drinkwater.interlistener.WaterTipsInterface;
import com.tormeren.drinkwater.utils.DateUtils;
import com.tormeren.drinkwater.utils.DrinksTypeUtils;
import com.tormeren.drinkwater.view.WaveHelper;
import com.tormeren.drinkwater.view.WaveView;

import java.util.ArrayList;
import java.util.List;

public class OneFragment extends Fragment implements DrinksInterListener, WaterTipsInterface {

    TextView tv_title,tv_title_sm,tv_content_sm,tv_size,tv_percentage;
    ImageView iv_add;
    RecyclerView rcyview;
    WaveView waveView;
    DrinksAdapter adapter;
    private DrinksDaoManager drinksDaoManager;
    /**
     * Written by the loader thread with each query result and copied into list by the handler;
     * list itself is never replaced, so the adapter keeps the same object.
     */
    List<DrinksBean> data = new ArrayList<>();
    List<DrinksBean> list = new ArrayList<>();
    /**
     * The drink last tapped, kept so that onConfim, which the dialog calls with no arguments,
     * knows what was drunk.
     */
    DrinksBean dBean;
    List<Waterbean> waterbeanList = new ArrayList<>();
    /**
     * what == 1 means the worker thread has loaded data; list and the adapter are updated here so
     * they change only on the main thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1)
            {
                list.clear();
                list.addAll(data);
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private WaveHelper mWaveHelper;
    /**
     * Today's total in millilitres as text; the empty string means no row for today was found.
     */
    String waterMl = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_fragment, container, false);

        waveView = view.findViewById(R.id.waveview);
        // Started in onResume and cancelled in onPause, so the wave moves only while the fragment
        // is in front.
        mWaveHelper = new WaveHelper(waveView);

        initView(view);
        // Must exist before initRecycler runs, because its loader threads read this field as soon
        // as they start.
        drinksDaoManager = new DrinksDaoManager(getContext());

        initRecycler();

        tv_title.setText(DateUtils.getTimeGood());
        return view;
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyview.setLayoutManager(layoutManager);
        adapter = new DrinksAdapter(getActivity());
        adapter.setListener(this);
        adapter.setData(list);
        rcyview.setAdapter(adapter);
        // The two loads run on separate threads with no order between them; each posts its own
        // result to the main thread.
        selectLocalData();
        selectLocalWaterData();


        iv_add.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SelectDrinksActivity.class);
            // Request code 1; onActivityResult reloads regardless of the request or result code.
            startActivityForResult(intent,1);
        });

    }

    /**
     * Finds today's row by its "yyyy-MM-dd" key; an empty result means nothing has been logged
     * today.
     */
    private void selectLocalWaterData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                waterMl = "";
                String date = DateUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd");
                waterbeanList = drinksDaoManager.queryAllWater();
                // With no rows at all, the empty waterMl makes the display show zero.
                if (waterbeanList.size()==0){
                    updateWaterSize(waterMl);
                    return;
                }

                // Takes the first row whose date string matches today and stops there.
                for(int i=0;i<waterbeanList.size();i++){
                    if (waterbeanList.get(i).getTimeString().equals(date)){
                        waterMl = waterbeanList.get(i).getSize();
                        break;
                    }
                }
                updateWaterSize(waterMl);
            }
        }).start();
    }

    /**
     * Posts to the UI thread because callers include a worker thread; the handler, unlike
     * getActivity(), is still there after the fragment is detached.
     */
    private void updateWaterSize(String waterMl) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long ml = DrinksTypeUtils.getWaterDaySize();
                    if (waterMl.equals("")){
                        tv_size.setText("0ml");
                        tv_percentage.setText("0");
                        tv_content_sm.setText(ml+"ml");
                    }else{
                        tv_size.setText(waterMl+"ml");
                        // Dividing by a float keeps the fraction: 1500 of a 2000 goal gives 0.75,
                        // times 100, cast to 75; 1234 of 2000 gives 61.7, which the cast truncates
                        // to 61.
                        int percentage = (int) (Long.valueOf(waterMl) / Float.valueOf(ml) * 100);
                        tv_percentage.setText(percentage+"");
                        // Reaching the goal exactly counts as met here, while onConfim's type "1"
                        // needs the total to be strictly greater.
                        if (Long.valueOf(waterMl)>=ml){
                            tv_content_sm.setText("达成");
                            tv_title_sm.setText("恭喜你今日目标");
                        }else{
                            // The remaining amount, for example 2000 - 1500 = 500, shown as 500ml.
                            long a = ml-Long.valueOf(waterMl);
                            tv_content_sm.setText(a+"ml");
                        }
                    }
                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return: a replaced volume keeps the row count but changes the list.
        selectLocalData();

    }

    private void selectLocalData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // list is the adapter's backing list; the handler refills it in place on the
                // main thread.
                data = drinksDaoManager.queryAll();
                handler.sendEmptyMessage(1);
            }
        }).start();

    }


    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_title_sm = view.findViewById(R.id.tv_title_sm);
        tv_content_sm = view.findViewById(R.id.tv_content_sm);
        iv_add = view.findViewById(R.id.iv_add);
        rcyview = view.findViewById(R.id.rcyview);
        tv_percentage = view.findViewById(R.id.tv_percentage);
        tv_size = view.findViewById(R.id.tv_size);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWaveHelper.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWaveHelper.start();
    }

    @Override
    public void itemOnClcik(DrinksBean itemBean) {
        dBean = itemBean;
        WaterTipsConfimDialog waterTipsConfimDialog = new WaterTipsConfimDialog(getActivity());
        waterTipsConfimDialog.setListener(this);
        waterTipsConfimDialog.show();
        // Called after show(), because the dialog finds tv_content in onCreate, which show()
        // triggers.
        waterTipsConfimDialog.setContentText("您刚喝了"+itemBean.getMl()+"毫升的"+itemBean.getName());
    }

    /**
     * Runs on the main thread from the dialog's confirm click, so the query, delete and insert
     * here are synchronous; every branch ends with one new Waterbean inserted for today, keyed by
     * the current time in milliseconds and the date.
     */
    @Override
    public void onConfim() {
        String size = "";
        long ml = DrinksTypeUtils.getWaterDaySize();
        waterbeanList= drinksDaoManager.queryAllWater();
        String date = DateUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd");
        Waterbean waterbean = null ;
        // type "1": the daily goal was exceeded, "2": not exceeded
        if (waterbeanList.size()==0){
            // With no rows at all, today's total is just this drink, and its type compares it
            // alone with the goal, e.g. 250 against 2000 gives "2".
            size = dBean.getMl();

            String type;
            if (Long.valueOf(dBean.getMl())>ml){
                type = "1";
            }else{
                type = "2";
            }
            waterbean = new Waterbean(String.valueOf(System.currentTimeMillis()),date,dBean.getMl(),type);
        }else{

            if (waterbeanList.size()!=0){
                // Stays "0" when no row carries today's date, which selects the new-row branch
                // below.
                String waterSize = "0";

                for(int i=0;i<waterbeanList.size();i++){
                    if (waterbeanList.get(i).getTimeString().equals(date)){
                            waterSize = waterbeanList.get(i).getSize();
                            break;
                    }
                }

                if (waterSize.equals("0")) {
                    String type;
                    if (Long.valueOf(dBean.getMl())>ml){
                        type = "1";
                    }else{
                        type = "2";
                    }
                    waterbean = new Waterbean(String.valueOf(System.currentTimeMillis()),date,dBean.getMl(),type);
                    size = dBean.getMl();
                }else{
                    // Adds the drink to today's stored total, e.g. 1500 + 300 = 1800, which
                    // against a 2000 goal gives type "2".
                    long totle =   Long.valueOf(waterSize) + Long.valueOf(dBean.getMl());
                    // Deletes by today's date key before inserting the summed row, so the old
                    // total is not left beside the new one.
                    drinksDaoManager.delectByTimeString(date);
                    String type;
                    if (totle>ml){
                        type = "1";
                    }else{
                        type = "2";
                    }
                    waterbean = new Waterbean(String.valueOf(System.currentTimeMillis()),date,String.valueOf(totle),type);
                    size = String.valueOf(totle);
                }

            }
        }
        drinksDaoManager.insertWater(waterbean);
        // updateWaterSize posts to the handler, so the labels change after this method returns.
        updateWaterSize(size);
    }
}
