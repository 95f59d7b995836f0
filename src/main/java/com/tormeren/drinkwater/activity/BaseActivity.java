package com.tormeren.drinkwater.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's fragment-hosting screens.
 */
public class BaseActivity extends AppCompatActivity {
}
