/*
 * End-to-end Robolectric tests of the game. Each test runs it on a GameHost over a plain activity,
 * waits through the splash screen to the dashboard, then taps named buttons and board cells.
 * Results are checked through cell values, the score label, saved preferences and started
 * activities. Tests that need a particular board save a game first, so that Play resumes it. The
 * tests cover the first-play hint, moves only along free paths, clearing three, save and resume,
 * shortest paths, game over on a full board, and release of textures and meshes.
 */
package com.dravorio.cellconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dravorio.cellconnect.actors.Cell;
import com.dravorio.cellconnect.gameutils.AStar2;
import com.dravorio.cellconnect.screen.DashboardScreen;
import com.dravorio.cellconnect.screen.NormalPlaying;
import com.dravorio.cellconnect.screen.PlayingScreen;
import com.dravorio.cellconnect.screen.SplashScreen;
import com.dravorio.utills.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private static final int ROWS = PlayingScreen.ROWS, COLUMNS = PlayingScreen.COLUMNS;
    private Activity launcher;
    private GameHost host;

    @Before
    public void start() throws Exception {
        // The Android context the game receives; the last test reads the activities it started.
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
        host = new GameHost(launcher);
        host.waitFor(SplashScreen.class);
        host.waitFor(DashboardScreen.class);
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * Builds a row-by-column grid from the stage's Cell actors, placing each by its own row and
     * column; a negative row keeps a Cell off the grid.
     */
    private Cell[][] board() throws Exception {
        Cell[][] cells = new Cell[ROWS][COLUMNS];
        for (Actor actor : host.stage().getActors()) {
            if (actor instanceof Cell && ((Cell) actor).row >= 0) {
                cells[((Cell) actor).row][((Cell) actor).column] = (Cell) actor;
            }
        }
        return cells;
    }

    /**
     * Counts non-empty cells. It needs every grid slot filled, since a null slot throws.
     */
    private int filled(Cell[][] cells) {
        int count = 0;
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                count += cell.isEmpty() ? 0 : 1;
            }
        }
        return count;
    }

    /** Saves a game with the given cells filled, so that Play resumes it. */
    private void saveBoard(int[][] values, long score) {
        // ROWS*COLUMNS slots, set to 0 below, stored row-major: each entry {row, column, value}
        // goes to index row*COLUMNS+column.
        ArrayList<Integer> board = new ArrayList<>(Arrays.asList(new Integer[ROWS * COLUMNS]));
        for (int i = 0; i < board.size(); i++) {
            board.set(i, 0);
        }
        for (int[] v : values) {
            board.set(v[0] * COLUMNS + v[1], v[2]);
        }
        new GameData(new ArrayList<>(Arrays.asList(1, 2, 3)), board, score).saveData();
    }

    private void play() throws Exception {
        host.tap("Play");
        host.waitFor(PlayingScreen.class);
    }

    @Test
    public void firstPlayShowsHintThenPlainGame_NormalAlwaysNormal_eachReleasesWhatItMade() throws Exception {
        // The managed texture and mesh status strings; the same string after the Play-to-Home
        // round trip shows the playing screen released what it created.
        Callable<String> made = () -> Texture.getManagedStatus() + Mesh.getManagedStatus();
        String before = host.onGdx(made);
        host.tap("Play");
        host.waitFor(NormalPlaying.class);
        assertNotNull(host.stage().getRoot().findActor("hint"));
        // A new game starts with three filled cells.
        assertEquals(3, filled(board()));
        host.tap("Home");
        host.waitFor(DashboardScreen.class);
        assertEquals(before, host.onGdx(made));
        // play waits for PlayingScreen by exact class, so this second Play must open the plain
        // playing screen rather than NormalPlaying.
        play();
        host.tap("Home");
        host.waitFor(DashboardScreen.class);
        host.tap("Normal");
        host.waitFor(NormalPlaying.class);
        assertNull(host.stage().getRoot().findActor("hint"));
    }

    @Test
    public void movesAlongFreePathsOnly_clearsThreeAndScores_homeSavesAndPlayResumes() throws Exception {
        // Clears the first-time flag so Play resumes the saved board instead of opening the
        // first-play screen with the hint.
        PreferenceManager.setIsFirstTime(false);
        // (6,8) is walled in by (5,8), (6,7) and (5,7); 5s at (0,1) and (0,2) wait for a third.
        saveBoard(new int[][]{{0, 0, 1}, {5, 8, 2}, {6, 7, 3}, {5, 7, 4}, {0, 1, 5}, {0, 2, 5}, {3, 3, 5}}, 7);
        play();
        Cell[][] cells = board();
        host.tap(cells[0][0]);
        host.tap(cells[6][8]);
        // Both values unchanged: no free path reaches (6,8), so the 1 stays put.
        assertEquals(1, cells[0][0].getValue());
        assertEquals(0, cells[6][8].getValue());

        host.tap(cells[3][3]);
        host.tap(cells[0][3]);
        // Moving the 5 to (0,3) lines up three 5s in row 0, columns 1 to 3. All of them clear, and
        // the moved cell is empty too, so the sum is 0.
        assertEquals(0, cells[0][1].getValue() + cells[0][2].getValue() + cells[0][3].getValue() + cells[3][3].getValue());
        // The first Label among the stage's actors is read as the score; it rises from the saved 7
        // to 10.
        assertEquals("Score 10", ((Label) host.stage().getActors().select(a -> a instanceof Label).iterator().next()).getText().toString());

        host.tap(cells[0][0]);
        host.tap(cells[4][0]);
        assertEquals(1, cells[4][0].getValue());
        // The four values left before this move, plus three cells that this non-clearing move
        // adds.
        assertEquals(4 + 3, filled(cells));
        // Row-major snapshot of every value, to compare with the board after Home and Play.
        int[] before = new int[ROWS * COLUMNS];
        for (int i = 0; i < before.length; i++) {
            before[i] = cells[i / COLUMNS][i % COLUMNS].getValue();
        }
        host.tap("Home");
        host.waitFor(DashboardScreen.class);
        play();
        cells = board();
        for (int i = 0; i < before.length; i++) {
            assertEquals(before[i], cells[i / COLUMNS][i % COLUMNS].getValue());
        }
        // The resumed game keeps the score as well as the cells.
        assertEquals("Score 10", ((Label) host.stage().getActors().select(a -> a instanceof Label).iterator().next()).getText().toString());
    }

    @Test
    public void pathsAroundWallsAreShortest() throws Exception {
        PreferenceManager.setIsFirstTime(false);
        // Column 3 is walled from row 1 to row 4, and (5,2) too: (4,0) to (0,8) takes 9 steps.
        saveBoard(new int[][]{{4, 0, 1}, {1, 3, 2}, {2, 3, 2}, {3, 3, 2}, {4, 3, 2}, {5, 2, 2}}, 0);
        play();
        // The returned list holds the start and end cells, so its 10 entries are the 9 steps given
        // in the comment above.
        assertEquals(10, new AStar2().getPath(ROWS, COLUMNS, 4, 0, 0, 8, board()).size());
    }

    @Test
    public void fullBoardEndsGameAndClearsSave() throws Exception {
        PreferenceManager.setIsFirstTime(false);
        // No two neighbours share a value; (0,1) and two more cells are empty.
        ArrayList<int[]> values = new ArrayList<>();
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                // Leaves (0,1), (6,7) and (6,8) empty.
                if (!(r == 0 && c == 1) && !(r == 6 && c >= 7)) {
                    // Values run from 1 to 5. Horizontal neighbours differ by 1 mod 5 and vertical
                    // ones by 3 mod 5, so no neighbours match. For example, (0,0)=1, (0,1) would
                    // be 2, and (1,0)=4.
                    values.add(new int[]{r, c, (r * 3 + c) % 5 + 1});
                }
            }
        }
        saveBoard(values.toArray(new int[0][]), 0);
        play();
        Cell[][] cells = board();
        host.tap(cells[0][0]);
        // Moving the 1 into (0,1) clears nothing, since its neighbours are 3 and 5. That leaves
        // three empty cells, (0,0), (6,7) and (6,8), which the three cells a move adds can fill,
        // ending the game.
        host.tap(cells[0][1]);
        host.waitFor(DashboardScreen.class);
        // Game over deletes the saved game, so Play will not resume the full board.
        assertNull(PreferenceManager.getSavedData());
    }

    @Test
    public void dashboardButtonsOpenTheAndroidScreens() throws Exception {
        String[] buttons = {"Daily Bonus", "Leaderboard", "Register"};
        // Parallel to buttons: tapping buttons[i] must start screens[i].
        Class<?>[] screens = {DailyBonusActivity.class, LeaderBoardActivity2.class, MobileRegActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            host.tap(buttons[i]);
            // getNextStartedActivity consumes the launcher's started intents in order, so each tap
            // must start exactly the next one checked.
            assertEquals(screens[i].getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
