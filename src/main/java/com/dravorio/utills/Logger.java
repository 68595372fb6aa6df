package com.dravorio.utills;

import android.util.Log;

/**
 * Debug logging shared by the screens and the path search.
 */
public class Logger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
