package com.fensano.videos.floattube.app;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;

/** The application: holds the analytics tracker and the application context for static callers. */
public class App extends Application {
    /**
     * Both fields are set in onCreate. Before that, tracker returns null and getContext throws a
     * NullPointerException.
     */
    private static App instance;
    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        tracker = new Tracker();
    }

    public static Tracker tracker() {
        return tracker;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
