/*
 * Shows a feedback screen with a back button and a submit text. Tapping submit shows a success
 * toast and closes the screen after a short pause.
 */
package com.tormeren.drinkwater.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tormeren.drinkwater.R;

public class FeedbackActivity extends AppCompatActivity {
    private ImageView ivBack;
    private TextView tvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback2);
        this.ivBack = findViewById(R.id.iv_back);
        this.tvText = findViewById(R.id.tv_text);
        this.ivBack.setOnClickListener(view -> finish());
        this.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(FeedbackActivity.this, "提交成功，感谢你的反馈和支持", Toast.LENGTH_SHORT).show();
                // The 800 ms delay keeps the toast on screen for a moment before finish. This
                // Handler is built inside onClick on the main thread, so run executes on that
                // thread too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FeedbackActivity.this.finish();
                    }
                }, 800L);
            }
        });
    }
}
