/*
 * Builds a consent dialog from dialog_privacy, driven by four text views. ok dismisses the dialog
 * and reports ok. cancel reports canner but does not dismiss. The two link views open
 * WebViewActivity with a title and a URL from DrinksTypeUtils, leaving the dialog in place.
 */
package com.tormeren.drinkwater.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.utils.DrinksTypeUtils;

/**
 * Consent dialog with user-agreement and privacy links. The choice is reported through
 * UserArgunentcannerInterface. setListener must be called before ok or cancel is tapped, or
 * listener is null and the click throws NullPointerException.
 */
public class UserArgunentDialog extends Dialog {
    UserArgunentcannerInterface listener;
    /**
     * Context used to start WebViewActivity when a link view is tapped.
     */
    Context mContext;
    TextView tv_cancel;
    TextView tv_ok;
    TextView tv_privacy;
    TextView tv_user;

    /**
     * Each of the three constructors stores the context for the link intents.
     */
    public UserArgunentDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public UserArgunentDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected UserArgunentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Outside taps do not close it. The back key cancels it, which is reported as canner().
        setCanceledOnTouchOutside(false);
        setOnCancelListener(dialog -> UserArgunentDialog.this.listener.canner());
        this.tv_ok = findViewById(R.id.tv_ok);
        this.tv_cancel = findViewById(R.id.tv_cancel);
        this.tv_user = findViewById(R.id.tv_user);
        this.tv_privacy = findViewById(R.id.tv_privacy);
        this.tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before ok is reported, so it is already closing when the
                // listener starts routing.
                UserArgunentDialog.this.dismiss();
                UserArgunentDialog.this.listener.ok();
            }
        });
        this.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This does not dismiss the dialog. It goes away only if the listener closes its
                // host; WelcomeActivity's canner does this by finishing.
                UserArgunentDialog.this.listener.canner();
            }
        });
        this.tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserArgunentDialog.this.mContext, WebViewActivity.class);
                // WebViewActivity reads the extras "title" and "url"; the title here is the
                // Chinese label for the user agreement.
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", DrinksTypeUtils.USER);
                UserArgunentDialog.this.mContext.startActivity(intent);
            }
        });
        this.tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserArgunentDialog.this.mContext, WebViewActivity.class);
                // Same pattern as the agreement link, with the Chinese privacy policy title and
                // DrinksTypeUtils.PRIVACY.
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", DrinksTypeUtils.PRIVACY);
                UserArgunentDialog.this.mContext.startActivity(intent);
            }
        });
    }

    /**
     * The click handlers read the field at click time, so it may be set after show as long as it
     * comes before any tap or cancel.
     */
    public void setListener(UserArgunentcannerInterface listener) {
        this.listener = listener;
    }
}
