/*
 * Holds the daily bonus amounts from the server settings, plus a full-screen helper for
 * Activities. loadSettings sends a request carrying the MD5 of a fixed string and the device id.
 * The reply arrives later on the main thread, so until then, and whenever the request fails,
 * dailyAmount stays empty or keeps its earlier values.
 */
package com.dravorio.utills;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import com.dravorio.models.RRMain;
import com.dravorio.models.RewardDayItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UtilityClass {
    private static final String TAG = "UtilityClass";

    /**
     * The five daily bonus amounts, day 1 first, filled from the settings reply.
     */
    public static List<Integer> dailyAmount = new ArrayList<>();

    /**
     * Hides the status and navigation bars in sticky immersive mode and lays the content out
     * behind them.
     */
    public static void fullScreenCall(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Reads the reward_day list of the settings reply into dailyAmount.
     */
    private static void setSettings(RRMain settings) {
        if (settings.getRewardDay() == null || settings.getRewardDay().isEmpty()) {
            return;
        }
        // Only the first reward_day entry is read, and its five fields become days 1 to 5.
        RewardDayItem day = settings.getRewardDay().get(0);
        List<Integer> amounts = new ArrayList<>();
        // A non-numeric amount makes Integer.valueOf throw before dailyAmount is replaced.
        amounts.add(Integer.valueOf(day.getJsonMember1stDay()));
        amounts.add(Integer.valueOf(day.getJsonMember2ndDay()));
        amounts.add(Integer.valueOf(day.getJsonMember3rdDay()));
        amounts.add(Integer.valueOf(day.getJsonMember4thDay()));
        amounts.add(Integer.valueOf(day.getJsonMember5thDay()));
        // The list is swapped in whole, so readers see either the old amounts or all five new
        // ones.
        dailyAmount = amounts;
    }

    /**
     * Asks the server for its settings; the reply fills dailyAmount.
     */
    public static void loadSettings(Context context) {
        APICall apiCall = APICall.getInstance(context);
        try {
            JSONObject parent = new JSONObject();
            parent.put("same", APICall.getMd5("gtsettings"));
            parent.put("dev_id", PreferenceManager.getDeviceId(context));
            apiCall.post(apiCall.settings, parent, new APICall.MyResponse() {
                @Override
                public void onSuccess(JSONObject response) {
                    setSettings(new Gson().fromJson(response.toString(), RRMain.class));
                }

                @Override
                public void onError(ANError anError) {
                    Logger.e(TAG, "onError == " + anError + "   " + anError.getErrorBody());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
