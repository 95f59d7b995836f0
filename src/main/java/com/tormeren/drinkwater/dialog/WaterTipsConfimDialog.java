/*
 * Asks the user to confirm, with cancel and confirm buttons on a transparent window background:
 * cancel only dismisses, while confirm calls WaterTipsInterface.onConfim() before dismissing.
 * OneFragment sets itself as the listener, calls show(), and only then calls setContentText, which
 * is the order needed because tv_content is found in onCreate and is null until then.
 */
package com.tormeren.drinkwater.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.interlistener.WaterTipsInterface;

public class WaterTipsConfimDialog extends Dialog {

    TextView tv_content;
    WaterTipsInterface waterTipsInterface;

    public WaterTipsConfimDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.edittext_item);

        TextView tv_canner = findViewById(R.id.tv_canner);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_content = findViewById(R.id.tv_content);

        tv_canner.setOnClickListener(view -> dismiss());
        tv_confirm.setOnClickListener(view ->  {
            waterTipsInterface.onConfim();
            dismiss();
        });

    }

    public void setListener(WaterTipsInterface waterTipsInterface){
        this.waterTipsInterface=waterTipsInterface;
    }

    public void setContentText(String string){
        tv_content.setText(string);
    }

}
