/*
 * Launches the game on the headless loop with a 720x1280 device set up before the game's create
 * runs. Any throwable from create or render is recorded, so waits on the test thread fail at once
 * with that cause instead of timing out. Test-thread helpers either poll the Android main looper
 * until a screen class is shown, or post work to the libGDX thread and keep idling the looper
 * until that work completes.
 */
package com.dravorio.cellconnect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dravorio.stubs.HeadlessDevice;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Runs CellConnect on libGDX's headless backend inside Robolectric, the way the launcher runs it on
 * a device, and drives it: waits for screens, taps actors, runs code on the libGDX thread.
 */
public class GameHost extends HeadlessApplication {
    /**
     * Written on the libGDX loop thread and read by waitFor on the test thread, hence volatile.
     */
    private static volatile Throwable failure;

    public GameHost(Context context) {
        super(new CellConnect(context) {
            @Override
            public void create() {
                // Must come before super.create, so the game already sees the sized graphics, GL
                // and input while it builds its first screen.
                HeadlessDevice.install(720, 1280);
                guard(super::create);
            }

            @Override
            public void render() {
                guard(super::render);
            }
        }, new HeadlessApplicationConfiguration());
    }

    /**
     * Records the throwable and then rethrows it, so the loop still stops on the error while
     * waitFor can report the cause.
     */
    private static void guard(Runnable step) {
        try {
            step.run();
        } catch (Throwable t) {
            failure = t;
            throw t;
        }
    }

    public CellConnect game() {
        return (CellConnect) listener;
    }

    /**
     * Idles the main looper (where server replies and activity starts land) until the screen shows.
     */
    public <T extends Screen> T waitFor(Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // Compares classes exactly, so a screen that merely extends type does not end the wait.
        while (game().getScreen() == null || type != game().getScreen().getClass()) {
            if (failure != null) {
                throw new AssertionError("libGDX thread failed", failure);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + type.getSimpleName() + ", still " + game().getScreen());
            }
            // Robolectric's main looper runs posted callbacks only when idled; without this, work
            // the game posts to Android would never run and the wait would time out.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return type.cast(game().getScreen());
    }

    /**
     * postRunnable runs the task on the loop thread at its next frame. The test thread keeps
     * idling the main looper meanwhile, in case the work needs main-thread results. It waits with
     * no time limit, and task.get rethrows a failure of the work wrapped in ExecutionException.
     */
    public <T> T onGdx(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        postRunnable(task);
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }

    public Stage stage() throws Exception {
        // The stage is whatever the game last set as the input processor; the cast fails if that
        // is not a Stage.
        return onGdx(() -> (Stage) Gdx.input.getInputProcessor());
    }

    /**
     * Touches the middle of the actor, as a finger on the screen would.
     */
    public void tap(Actor actor) throws Exception {
        onGdx(() -> {
            // Goes from the actor's local centre to stage coordinates and then to screen
            // coordinates. For an actor 100 wide and 40 high, the local point is (50, 20).
            Vector2 point = actor.getStage().stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            // A down then an up at the same point with pointer 0 and button 0, sent straight to
            // the processor on the loop thread, so the tap is handled before onGdx returns.
            Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
            return null;
        });
    }

    public void tap(String name) throws Exception {
        // findActor returns null when no actor has that name; tap then fails inside onGdx, and the
        // failure surfaces as an ExecutionException.
        tap(stage().getRoot().findActor(name));
    }

    public void stop() throws InterruptedException {
        // exit only asks the loop to end; join waits for the loop thread, so the next test's host
        // does not overlap this one.
        exit();
        mainLoopThread.join();
    }
}
