/*
 * Shows a notice dialog with a single confirm button on a transparent window background; tapping
 * it calls the listener's onConfim() and then dismisses, and this class has no cancel button. The
 * listener must be set before that tap, and setContentText works only after show(), since onCreate
 * is where tv_content is found.
 */
package com.tormeren.drinkwater.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.interlistener.ClockTipsInterface;

public class ClockTipsDialog extends Dialog {
    TextView tv_content;
    ClockTipsInterface waterTipsInterface;

    public ClockTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.clock_item);

        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_content = findViewById(R.id.tv_content);

        tv_confirm.setOnClickListener(view ->  {
            waterTipsInterface.onConfim();
            dismiss();
        });

    }

    public void setListener(ClockTipsInterface waterTipsInterface){
        this.waterTipsInterface=waterTipsInterface;
    }

    public void setContentText(String string){
        tv_content.setText(string);
    }

}
