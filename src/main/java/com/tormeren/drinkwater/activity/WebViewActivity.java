/*
 * Builds a screen from activity_web_view. The back arrow finishes the activity. The title text and
 * the page both come from the launching intent's "title" and "url" extras, which are read once in
 * onCreate.
 */
package com.tormeren.drinkwater.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormeren.drinkwater.R;

/**
 * Shows the page given by the "url" extra under the "title" extra; the back arrow closes it.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        WebView webView = findViewById(R.id.webview);
        // Finishing is the only back handling here, so pressing the arrow leaves the screen even
        // when the page has its own history.
        ivBack.setOnClickListener(view -> finish());
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The agreement pages route by the url's #fragment, which needs their scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
