/*
 * Builds the main menu once on a scene2d Stage and reuses it each time the game comes back here.
 * Each button is a TextButton in a full-screen Table, and its ClickListener runs a Runnable. The
 * two game buttons give this screen to a PlayingLoader, along with whether saved data exists and a
 * flag that tells the two buttons apart. The other buttons start an Android Activity through the
 * Context held by CellConnect. The AssetManager must already hold the dashboard atlas and the skin
 * when show first runs.
 */
package com.dravorio.cellconnect.screen;

import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dravorio.cellconnect.CellConnect;
import com.dravorio.cellconnect.DailyBonusActivity;
import com.dravorio.cellconnect.LeaderBoardActivity2;
import com.dravorio.cellconnect.MobileRegActivity;
import com.dravorio.cellconnect.gameutils.Constants;
import com.dravorio.utills.PreferenceManager;

/**
 * The main menu: Play and Normal open the playing loader, resuming a saved game where there is
 * one; the other buttons open the Android screens.
 */
public class DashboardScreen implements Screen {
    private final AssetManager assetManager;
    /**
     * The screen takes this from the running libGDX application, so it must be built while
     * CellConnect is the application listener; otherwise the cast fails.
     */
    private final CellConnect game = (CellConnect) Gdx.app.getApplicationListener();
    private Stage stage;

    public DashboardScreen(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * The menu is built on the first show; later shows, on the way back from a game, reuse it.
     */
    @Override
    public void show() {
        // On a return from a game, input must be pointed back at this stage, because the playing
        // screen set its own stage as the input processor.
        if (stage != null) {
            Gdx.input.setInputProcessor(stage);
            return;
        }
        TextureAtlas atlas = assetManager.get(Constants.DASHBOARD_TEXTURE, TextureAtlas.class);
        Skin skin = assetManager.get(Constants.SKIN_JSON, Skin.class);
        stage = new Stage();
        Gdx.input.setInputProcessor(stage);
        Image background = new Image(atlas.findRegion("dash_bg"));
        background.setSize(stage.getWidth(), stage.getHeight());
        stage.addActor(background);

        Table table = new Table();
        table.setFillParent(true);
        // Sizes scale from a 720-pixel-wide layout. On a 1080-wide screen the buttons are
        // 1080*420/720 = 630 wide and 630*110/420 = 165 tall. Integer division drops any fraction.
        int buttonWidth = Gdx.graphics.getWidth() * 420 / 720;
        int buttonHeight = buttonWidth * 110 / 420;
        // The logo is as wide as a button and half as tall, with one button height of space below
        // it.
        table.add(new Image(atlas.findRegion("logo"))).size(buttonWidth, buttonWidth / 2).padBottom(buttonHeight).row();
        addButton(table, skin, "Play", buttonWidth, buttonHeight, new Runnable() {
            @Override
            public void run() {
                // The saved-game check runs at click time rather than build time, because the menu
                // is reused after games save or clear their data. The last argument is false for
                // Play and true for Normal.
                game.setScreen(new PlayingLoader(DashboardScreen.this, hasSavedGame(), false));
            }
        });
        addButton(table, skin, "Normal", buttonWidth, buttonHeight, new Runnable() {
            @Override
            public void run() {
                game.setScreen(new PlayingLoader(DashboardScreen.this, hasSavedGame(), true));
            }
        });
        addButton(table, skin, "Daily Bonus", buttonWidth, buttonHeight, open(DailyBonusActivity.class));
        addButton(table, skin, "Leaderboard", buttonWidth, buttonHeight, open(LeaderBoardActivity2.class));
        addButton(table, skin, "Register", buttonWidth, buttonHeight, open(MobileRegActivity.class));
        stage.addActor(table);
    }

    private boolean hasSavedGame() {
        return PreferenceManager.getSavedData() != null;
    }

    /**
     * The returned Runnable starts the Activity from the game's Context, which is the launcher
     * Activity.
     */
    private Runnable open(final Class<?> activity) {
        return new Runnable() {
            @Override
            public void run() {
                Context context = game.getContext();
                context.startActivity(new Intent(context, activity));
            }
        };
    }

    /**
     * Each button's name is its text, so findActor can look it up. A quarter of the button height
     * separates the rows.
     */
    private void addButton(Table table, Skin skin, String text, int width, int height, final Runnable action) {
        TextButton button = new TextButton(text, skin);
        button.setName(text);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                action.run();
            }
        });
        table.add(button).size(width, height).padBottom(height / 4).row();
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

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }
}
