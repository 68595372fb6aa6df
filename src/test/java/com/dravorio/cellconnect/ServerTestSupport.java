/*
 * Base class for tests that talk to the game server. Before each test it starts a fresh server
 * from stubs/game-server.json, and after each test it stops it. await polls a condition while
 * idling the main looper, and fails the test after 10 seconds.
 */
package com.dravorio.cellconnect;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravorio.server.GameServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

public abstract class ServerTestSupport {
    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(new File("stubs/game-server.json"));
    }

    @After
    public void stopServer() {
        // The null check lets a test stop the server early; the later @After call then does
        // nothing.
        if (server != null) server.stop();
        server = null;
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Runs queued main-thread callbacks, such as network replies, before the condition is
            // checked again, 10 ms later.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
