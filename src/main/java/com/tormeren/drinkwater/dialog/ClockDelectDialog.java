/*
 * Shows a cancel/confirm dialog over a transparent window background: cancel only dismisses, while
 * confirm calls the listener's delectDialog() and then dismisses. setListener must be called
 * before confirm is tapped, and setContentText only after show(), because tv_content is looked up
 * in onCreate.
 */
package com.tormeren.drinkwater.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.interlistener.ClockDelectDialogInterface;

public class ClockDelectDialog extends Dialog {
    TextView tv_content;
    ClockDelectDialogInterface waterTipsInterface;

    public ClockDelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window background transparent, so the area around the inflated layout is not
        // filled in.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.delect_item);

        TextView tv_canner = findViewById(R.id.tv_canner);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_content = findViewById(R.id.tv_content);

        tv_canner.setOnClickListener(view -> dismiss());
        tv_confirm.setOnClickListener(view ->  {
            waterTipsInterface.delectDialog();
            dismiss();
        });

    }

    public void setListener(ClockDelectDialogInterface waterTipsInterface){
        this.waterTipsInterface=waterTipsInterface;
    }

    public void setContentText(String string){
        tv_content.setText(string);
    }

}
