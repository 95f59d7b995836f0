/*
 * Hosts a ClockTipsDialog over its own layout and closes itself once the dialog reports
 * confirmation through onConfim.
 */
package com.tormeren.drinkwater.activity;

import android.os.Bundle;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.dialog.ClockTipsDialog;
import com.tormeren.drinkwater.interlistener.ClockTipsInterface;

public class ClockTipsActivity extends BaseActivity implements ClockTipsInterface {
    @Override
    public void onConfim() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_tips);
        ClockTipsDialog clockTipsDialog = new ClockTipsDialog(this);
        // The activity is its own listener, so the dialog's confirm call lands in onConfim and
        // ends this screen.
        clockTipsDialog.setListener(this);
        clockTipsDialog.show();
    }
}
