/*
 * Starts the game server, then runs the nested Robolectric test through JUnitCore. That test
 * builds a GameHost, prints a line as the splash screen and then the dashboard appear, and stops
 * the host. main stops the server afterwards, prints each failure's trace, and exits with 0 on
 * success or 1 otherwise.
 */
package com.dravorio.cellconnect;

import android.app.Activity;

import com.dravorio.cellconnect.screen.DashboardScreen;
import com.dravorio.cellconnect.screen.SplashScreen;
import com.dravorio.server.GameServer;
import com.dravorio.utills.UtilityClass;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start on this machine: the game server stand-in, then CellConnect on libGDX's headless
 * backend inside Robolectric, printing each screen as it opens until the dashboard shows.
 */
public class StartOnThisMachine {
    public static void main(String[] args) throws Exception {
        GameServer server = GameServer.start(new File("stubs/game-server.json"));
        // Android classes work only under Robolectric's runner, so the game runs inside a test
        // class rather than in main itself.
        Result result = JUnitCore.runClasses(Run.class);
        // runClasses reports failures in the Result instead of throwing, so the server is stopped
        // whether or not the run passed.
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits explicitly with a status that reflects the test result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            GameHost host = new GameHost(Robolectric.buildActivity(Activity.class).setup().get());
            host.waitFor(SplashScreen.class);
            System.out.println("Screen: SplashScreen");
            host.waitFor(DashboardScreen.class);
            // dailyAmount is printed as it stands once the dashboard shows.
            System.out.println("Screen: DashboardScreen, daily bonus from the server's settings: " + UtilityClass.dailyAmount);
            host.stop();
        }
    }
}
