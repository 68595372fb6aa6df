/*
 * Plays the game on a 7 by 9 grid of alternating up and down triangles. show builds the stage,
 * then either restores a saved board, queue and score, or seeds the board with a first drop. Each
 * tap goes through onCellClicked: a tap on a filled cell selects it, and a tap on an empty cell
 * moves the selected value there when AStar2 returns a path, then either clears a matching group
 * or drops the queued values. The state is saved on pause and on hide. gameOver clears the saved
 * data and sets isOver, so the save that hide runs afterwards writes nothing back.
 */
package com.dravorio.cellconnect.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dravorio.cellconnect.CellConnect;
import com.dravorio.cellconnect.GameData;
import com.dravorio.cellconnect.actors.Cell;
import com.dravorio.cellconnect.gameutils.AStar2;
import com.dravorio.cellconnect.gameutils.Constants;
import com.dravorio.utills.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The game: a board of triangle cells. Tap a filled cell, then an empty one; the value moves there
 * when AStar2 finds a free path. Three or more connected cells of one value clear for a point
 * each; a move that clears nothing drops the next three values. A full board ends the game.
 */
public class PlayingScreen implements Screen {
    /**
     * DROP is both the number of queued values and the number of preview cells. Values run from 1
     * to VALUES, and 0 means empty.
     */
    public static final int ROWS = 7, COLUMNS = 9, VALUES = 5, DROP = 3;

    protected final AssetManager assetManager;
    protected final DashboardScreen dashboardScreen;
    protected final boolean isResume;
    protected final CellConnect game = (CellConnect) Gdx.app.getApplicationListener();
    protected Stage stage;
    protected Skin skin;
    private final Cell[][] cells = new Cell[ROWS][COLUMNS];
    private final Cell[] nextCells = new Cell[DROP];
    private ArrayList<Integer> randomValues = new ArrayList<>();
    private long score;
    private Label scoreLabel;
    private Cell selected;
    /**
     * This is set once the board fills, so that the save run by hide does not bring back the
     * finished game.
     */
    private boolean isOver;
    private final AStar2 aStar = new AStar2();
    private final Random random = new Random();

    public PlayingScreen(AssetManager assetManager, DashboardScreen dashboardScreen, boolean isResume) {
        this.assetManager = assetManager;
        this.dashboardScreen = dashboardScreen;
        this.isResume = isResume;
    }

    @Override
    public void show() {
        TextureAtlas atlas = assetManager.get(Constants.PLAYING_TEXTURE, TextureAtlas.class);
        skin = assetManager.get(Constants.SKIN_JSON, Skin.class);
        stage = new Stage();
        Gdx.input.setInputProcessor(stage);
        Image background = new Image(atlas.findRegion("play_bg"));
        background.setSize(stage.getWidth(), stage.getHeight());
        stage.addActor(background);

        // Neighbouring triangles overlap by half a width, so COLUMNS cells span (COLUMNS + 1) / 2
        // widths: 9 columns take 5 widths, each one fifth of the stage. The height is the width
        // times 0.866, the height of an equilateral triangle.
        float width = stage.getWidth() / ((COLUMNS + 1) / 2f);
        float height = width * 0.866f;
        float top = stage.getHeight() * 0.75f;
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                // Up and down cells alternate like a checkerboard: (0,0) points up, while (0,1)
                // and (1,0) point down.
                boolean isDown = (r + c) % 2 == 1;
                final Cell cell = new Cell(atlas.findRegion(isDown ? "cell_down" : "cell_up"), r, c, isDown);
                // Cells are drawn at 96% size so a small gap shows between them. Row 0 sits just
                // under the line at 75% of the stage height.
                cell.setSize(width * 0.96f, height * 0.96f);
                cell.setPosition(c * width / 2, top - (r + 1) * height);
                cell.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        onCellClicked(cell);
                    }
                });
                cells[r][c] = cell;
                stage.addActor(cell);
            }
        }
        for (int i = 0; i < DROP; i++) {
            nextCells[i] = new Cell(atlas.findRegion("cell_up"), -1, i, false);
            nextCells[i].setSize(width / 2, height / 2);
            nextCells[i].setPosition(stage.getWidth() - (DROP - i) * width * 0.6f, stage.getHeight() * 0.85f);
            stage.addActor(nextCells[i]);
        }
        scoreLabel = new Label("", skin);
        scoreLabel.setPosition(width / 4, stage.getHeight() * 0.85f);
        stage.addActor(scoreLabel);
        TextButton home = new TextButton("Home", skin);
        home.setName("Home");
        home.setSize(width * 1.5f, height * 0.7f);
        home.setPosition(width / 4, stage.getHeight() * 0.92f);
        home.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(dashboardScreen);
            }
        });
        stage.addActor(home);

        // A saved board is used only if it has exactly ROWS * COLUMNS values; anything else starts
        // a new game. The saved queue and score are taken as they are.
        GameData saved = isResume ? new GameData().restoreData() : null;
        if (saved != null && saved.boardValues != null && saved.boardValues.size() == ROWS * COLUMNS) {
            for (int i = 0; i < saved.boardValues.size(); i++) {
                // Values are stored row by row, so index 10 is row 10/9 = 1, column 10%9 = 1.
                cells[i / COLUMNS][i % COLUMNS].setValue(saved.boardValues.get(i));
            }
            randomValues = saved.randomValues;
            score = saved.score;
        } else {
            // A new game draws a queue and drops it at once, which leaves a fresh queue for the
            // preview.
            randomValues = nextValues();
            dropValues();
        }
        showState();
    }

    private ArrayList<Integer> nextValues() {
        ArrayList<Integer> values = new ArrayList<>();
        for (int i = 0; i < DROP; i++) {
            values.add(1 + random.nextInt(VALUES));
        }
        return values;
    }

    /**
     * Puts randomValues on random empty cells and draws the next three.
     */
    private void dropValues() {
        // Each value picks among the cells still empty after the earlier values landed. If the
        // board fills partway through, the remaining values are discarded. A new queue is drawn in
        // either case.
        for (int value : randomValues) {
            List<Cell> empty = emptyCells();
            if (empty.isEmpty()) {
                break;
            }
            empty.get(random.nextInt(empty.size())).setValue(value);
        }
        randomValues = nextValues();
    }

    private List<Cell> emptyCells() {
        List<Cell> empty = new ArrayList<>();
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                if (cell.isEmpty()) {
                    empty.add(cell);
                }
            }
        }
        return empty;
    }

    private void onCellClicked(Cell cell) {
        // A tap on any filled cell, including the one already selected, moves the selection to it.
        if (!cell.isEmpty()) {
            if (selected != null) {
                selected.setSelected(false);
            }
            selected = cell;
            cell.setSelected(true);
            return;
        }
        if (selected == null) {
            return;
        }
        // If the path is empty, the board and the selection stay as they were.
        ArrayList<int[]> path = aStar.getPath(ROWS, COLUMNS, selected.row, selected.column, cell.row, cell.column, cells);
        if (path.isEmpty()) {
            return;
        }
        cell.setValue(selected.getValue());
        selected.setValue(0);
        selected = null;
        // The group is taken from the cell just moved into, so only a match that includes the
        // moved value clears. For example, moving a 2 next to two joined 2s clears 3 cells and
        // adds 3 to the score.
        List<Cell> group = connected(cell);
        if (group.size() >= 3) {
            for (Cell c : group) {
                c.setValue(0);
            }
            score += group.size();
        } else {
            dropValues();
            if (emptyCells().isEmpty()) {
                gameOver();
                return;
            }
        }
        showState();
    }

    /**
     * The cells of the start's value reachable from it through the neighbours AStar2 uses.
     */
    private List<Cell> connected(Cell start) {
        List<Cell> group = new ArrayList<>();
        group.add(start);
        // This is a breadth-first walk: group grows while it is being scanned, so the index loop
        // reaches every added cell, and contains keeps each cell in the group once.
        for (int i = 0; i < group.size(); i++) {
            Cell cell = group.get(i);
            int r = cell.row, c = cell.column;
            // Besides the four grid neighbours, a down cell also links to the two diagonal cells
            // in the row below, and an up cell to the two in the row above.
            int diagonal = cell.isDown ? r + 1 : r - 1;
            int[][] near = {{r - 1, c}, {r + 1, c}, {r, c - 1}, {r, c + 1}, {diagonal, c - 1}, {diagonal, c + 1}};
            for (int[] n : near) {
                if (n[0] >= 0 && n[0] < ROWS && n[1] >= 0 && n[1] < COLUMNS) {
                    Cell other = cells[n[0]][n[1]];
                    if (other.getValue() == start.getValue() && !group.contains(other)) {
                        group.add(other);
                    }
                }
            }
        }
        return group;
    }

    private void gameOver() {
        isOver = true;
        // Removes the saved game, so the dashboard no longer offers to resume it.
        PreferenceManager.saveData(null);
        game.setScreen(dashboardScreen);
    }

    private void showState() {
        scoreLabel.setText("Score " + score);
        for (int i = 0; i < DROP; i++) {
            nextCells[i].setValue(randomValues.get(i));
        }
    }

    private void save() {
        if (isOver) {
            return;
        }
        // The values are saved row by row, the same order show reads them back in.
        ArrayList<Integer> boardValues = new ArrayList<>();
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                boardValues.add(cell.getValue());
            }
        }
        new GameData(randomValues, boardValues, score).saveData();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {
        save();
    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        save();
        // A game is never shown again: the next Play builds a new one. The tap that left it may
        // still be going through its stage, so the release waits for the next frame.
        Gdx.app.postRunnable(this::dispose);
    }

    @Override
    public void dispose() {
        // After this call neither the stage nor the AssetManager can be used, so this screen
        // object must not be shown again.
        stage.dispose();
        assetManager.dispose();
    }
}
