/*
 * Tests both leaderboard activities. The first is a list checked on a tall screen. The second
 * loads rankings from the local game server for the device id put in secure settings. It fills the
 * top three items and four bottom rows, the last showing the player's own rank. When the server
 * refuses the request or cannot be reached, it hides the content and shows a message.
 */
package com.dravorio.cellconnect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest extends ServerTestSupport {
    @Test
    @Config(qualifiers = "h1000dp")
    public void listShowsTenRows() throws Exception {
        Activity a = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        RecyclerView lst = a.findViewById(R.id.lst);
        assertEquals(10, lst.getAdapter().getItemCount());
        assertEquals(10, lst.getChildCount());
    }

    private static LeaderBoardActivity2 open(String deviceId) throws InterruptedException {
        // The activity's device id comes from ANDROID_ID. An empty id is refused by the server,
        // which rejects empty fields with Success False.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        LeaderBoardActivity2 a = Robolectric.buildActivity(LeaderBoardActivity2.class).setup().get();
        // Progress hidden means the request has finished, successfully or not.
        await(() -> a.findViewById(R.id.pro).getVisibility() == View.GONE);
        return a;
    }

    private static String text(Activity a, int item, int id) {
        return ((TextView) a.findViewById(item).findViewById(id)).getText().toString();
    }

    @Test
    public void showsServerRankingsAndOwnRank() throws Exception {
        LeaderBoardActivity2 a = open("me");
        assertEquals(View.VISIBLE, a.findViewById(R.id.clContent).getVisibility());
        assertEquals("Ben Cy Ava", text(a, R.id.item1, R.id.tvName) + " " + text(a, R.id.item2, R.id.tvName) + " " + text(a, R.id.item3, R.id.tvName));
        int[] rows = {R.id.bottom1, R.id.bottom2, R.id.bottom3, R.id.bottom4};
        // Each string is name, amount and rank number. The fourth row holds the requesting
        // device's own entry.
        String[] want = {"Fay 55 1", "Gus 41 2", "Eve 30 3", "Me 12 4"};
        for (int i = 0; i < 4; i++)
            assertEquals(want[i], text(a, rows[i], R.id.tvName) + " " + text(a, rows[i], R.id.tvAmount) + " " + text(a, rows[i], R.id.tvNo));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom4).getVisibility());
    }

    @Test
    public void refusedOrFailedRequestShowsMessage() throws Exception {
        LeaderBoardActivity2 a = open("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvMsg).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.clContent).getVisibility());
        // Stops the server mid-test, so the second open fails to connect. The @After call then
        // finds server null and does nothing.
        stopServer();
        a = open("me");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvMsg).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.clContent).getVisibility());
    }
}
