/*
 * Robolectric tests of the daily bonus screen against the local game server. The server's settings
 * fill the five day cells. A claim adds that day's amount to the coins and dims the claim button
 * to alpha 0.6, which marks today as taken. Tests reach the next day by rewinding the stored
 * last-collected date before the activity opens.
 */
package com.dravorio.cellconnect;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dravorio.utills.PreferenceManager;
import com.dravorio.utills.UtilityClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest extends ServerTestSupport {
    private DailyBonusActivity open() throws InterruptedException {
        DailyBonusActivity a = Robolectric.buildActivity(DailyBonusActivity.class).setup().get();
        // Returns once the activity has made its choice for today: either the claim button got a
        // click listener, or it was dimmed because today is already claimed. await idles the main
        // looper meanwhile, so server replies can land.
        await(() -> a.findViewById(R.id.btnClaim).hasOnClickListeners() || a.findViewById(R.id.btnClaim).getAlpha() < 1);
        return a;
    }

    private static View cell(DailyBonusActivity a, int day, int id) {
        return a.findViewById(day).findViewById(id);
    }

    /**
     * Measures the effect of one click as the coin difference before and after it. A click that
     * does nothing returns 0.
     */
    private static int claim(DailyBonusActivity a) {
        int coins = PreferenceManager.GetCoin();
        a.findViewById(R.id.btnClaim).performClick();
        return PreferenceManager.GetCoin() - coins;
    }

    private static void nextDay(int lastDay) {
        Calendar c = Calendar.getInstance();
        // Midnight of yesterday. Calendar is lenient, so a date of 0 rolls back into the previous
        // month; on the 1st of a month this gives the last day of the month before.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE) - 1, 0, 0, 0);
        PreferenceManager.lastCollectedDate(c.getTimeInMillis());
        // lastDay is the day count already collected. With 0 the test expects day 2's 25 coins.
        // With 4 it expects the cycle to restart at day 1's 15.
        PreferenceManager.lastDayCount(lastDay);
    }

    @Test
    public void settingsFillTheDaysAndNewPlayerClaimsDayOneOncePerDay() throws Exception {
        // Emptied first so the wait below can only pass after loadSettings has refilled the list
        // from the server's reply.
        UtilityClass.dailyAmount = new ArrayList<>();
        UtilityClass.loadSettings(RuntimeEnvironment.getApplication());
        await(() -> UtilityClass.dailyAmount.size() == 5);
        assertEquals(Arrays.asList(15, 25, 40, 60, 100), UtilityClass.dailyAmount);

        DailyBonusActivity a = open();
        int[] days = {R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5};
        for (int i = 0; i < 5; i++)
            assertEquals("" + UtilityClass.dailyAmount.get(i), ((TextView) cell(a, days[i], R.id.tvAmt)).getText().toString());
        assertEquals(1f, a.findViewById(R.id.btnClaim).getAlpha(), 0);
        // A player with no saved collection gets day 1, the first amount.
        assertEquals(15, claim(a));
        assertEquals(View.VISIBLE, cell(a, R.id.day1, R.id.ivTick).getVisibility());
        assertEquals(0.6f, a.findViewById(R.id.btnClaim).getAlpha(), 0);

        // Reopening on the same day keeps the button dimmed, and a click adds 0 coins, so one
        // claim per day holds across activity restarts.
        a = open();
        assertEquals(0.6f, a.findViewById(R.id.btnClaim).getAlpha(), 0);
        assertEquals(0, claim(a));
    }

    @Test
    public void nextDayOffersDayTwoAndDayFiveWrapsToDayOne() throws Exception {
        UtilityClass.dailyAmount = Arrays.asList(15, 25, 40, 60, 100);
        nextDay(0);
        DailyBonusActivity a = open();
        // Yesterday's day 1 shows its tick before today's claim.
        assertEquals(View.VISIBLE, cell(a, R.id.day1, R.id.ivTick).getVisibility());
        assertEquals(25, claim(a));
        assertEquals(View.VISIBLE, cell(a, R.id.day2, R.id.ivTick).getVisibility());

        nextDay(4);
        a = open();
        // After a day 5 collection, the fifth tick is hidden because the cycle starts over at day
        // 1.
        assertEquals(View.GONE, cell(a, R.id.day5, R.id.ivTick).getVisibility());
        assertEquals(15, claim(a));
    }
}
