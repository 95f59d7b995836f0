/*
 * Stores the application context in a static field when onCreate runs, so getContext returns null
 * until the Application has been created.
 */
package com.tormeren.drinkwater;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no context of its own.
 */
public class MyApp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
