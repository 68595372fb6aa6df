/*
 * Wraps one private SharedPreferences file in static getters and setters keyed by fixed names.
 * init must run before any other call, because every method reads the static preferences field,
 * which is null until init sets it. Writes use apply, so they are queued to disk in the background
 * and can be read back at once in this process.
 */
package com.dravorio.utills;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The player's values, kept in SharedPreferences. The application calls init before any screen.
 */
public class PreferenceManager {
    private static final String NAME = "cellconnect";
    private static final String COIN = "coin";
    private static final String LAST_COLLECTED = "last_collected";
    private static final String LAST_DAY_COUNT = "last_day_count";
    private static final String SAVED_DATA = "saved_data";
    private static final String DEVICE_ID = "device_id";
    private static final String FIRST_TIME = "first_time";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int GetCoin() {
        return preferences.getInt(COIN, 0);
    }

    public static void SetCoin(int coin) {
        preferences.edit().putInt(COIN, coin).apply();
    }

    public static long getLastCollected() {
        return preferences.getLong(LAST_COLLECTED, 0);
    }

    public static void lastCollectedDate(long time) {
        preferences.edit().putLong(LAST_COLLECTED, time).apply();
    }

    /**
     * The index of the last claimed day; -1 for a player who has claimed none, so day 1 comes first.
     */
    public static int getLastDayCount() {
        return preferences.getInt(LAST_DAY_COUNT, -1);
    }

    public static void lastDayCount(int index) {
        preferences.edit().putInt(LAST_DAY_COUNT, index).apply();
    }

    /**
     * Storing null removes the key, so getSavedData then returns null and the dashboard sees no
     * saved game.
     */
    public static void saveData(String json) {
        preferences.edit().putString(SAVED_DATA, json).apply();
    }

    public static String getSavedData() {
        return preferences.getString(SAVED_DATA, null);
    }

    /**
     * This stays true until false is stored, so a new install starts as a first-time player.
     */
    public static boolean getIsFirstTime() {
        return preferences.getBoolean(FIRST_TIME, true);
    }

    public static void setIsFirstTime(boolean firstTime) {
        preferences.edit().putBoolean(FIRST_TIME, firstTime).apply();
    }

    /**
     * The Android id, or, where the device gives none, an id made once for this install.
     */
    public static String getDeviceId(Context context) {
        // ANDROID_ID can be null. In that case the fallback UUID is stored on first use, so later
        // calls return the same id for as long as the app's data is kept.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = preferences.getString(DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString(DEVICE_ID, id).apply();
            }
        }
        return id;
    }
}
