/*
 * Routes the app at launch. If the FIRST flag in the "ruler" preferences is still unset, it shows
 * the consent dialog and waits. Otherwise, or once the user accepts, it waits two seconds and
 * opens SelectDrinksActivity when no drink is stored, or MainActivity when some are. Declining
 * finishes the activity.
 */
package com.tormeren.drinkwater.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.db.DrinksDaoManager;

public class WelcomeActivity extends AppCompatActivity implements UserArgunentcannerInterface {
    private DrinksDaoManager drinksDaoManager;
    SharedPreferences sp;
    // Holds the delayed routing, which onDestroy removes when the user leaves first.
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // FIRST defaults to true, so a fresh install shows the consent dialog.
        this.sp = getSharedPreferences("ruler", MODE_PRIVATE);
        boolean first = this.sp.getBoolean("FIRST", true);
        this.drinksDaoManager = new DrinksDaoManager(this);
        if (first) {
            UserArgunentDialog dialog = new UserArgunentDialog(this);
            dialog.setListener(this);
            dialog.show();
            // Returning here leaves routing to ok, so nothing moves on until the user accepts.
            return;
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The drink count is queried when the delay ends, not at onCreate.
                if (WelcomeActivity.this.drinksDaoManager.queryAll().size() == 0) {
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, SelectDrinksActivity.class));
                } else {
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                }
                WelcomeActivity.this.finish();
            }
        }, 2000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending routing so a destroyed activity never starts the next screen.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void canner() {
        finish();
    }

    @Override
    public void ok() {
        // commit writes the flag synchronously, so it is stored before routing starts and later
        // launches skip the dialog.
        this.sp.edit().putBoolean("FIRST", false).commit();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (WelcomeActivity.this.drinksDaoManager.queryAll().size() == 0) {
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, SelectDrinksActivity.class));
                } else {
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                }
                WelcomeActivity.this.finish();
            }
        }, 2000L);
    }
}
