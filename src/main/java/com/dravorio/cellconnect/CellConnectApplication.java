package com.dravorio.cellconnect;

import android.app.Application;

import com.dravorio.utills.PreferenceManager;

/**
 * Gives PreferenceManager its Context before any screen runs.
 */
public class CellConnectApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
    }
}
