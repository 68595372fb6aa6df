/*
 * Runs the PlayingScreen board. When built with isFirstTime, it also adds a wrapped hint label
 * above the board and stores false for the first-time flag, so getIsFirstTime returns false from
 * then on.
 */
package com.dravorio.cellconnect.screen;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dravorio.utills.PreferenceManager;

/**
 * The game of PlayingScreen; a first-time player gets a one-line hint, and the first game is
 * recorded as played.
 */
public class NormalPlaying extends PlayingScreen {
    private final boolean isFirstTime;

    public NormalPlaying(AssetManager assetManager, DashboardScreen dashboardScreen, boolean isResume, boolean isFirstTime) {
        super(assetManager, dashboardScreen, isResume);
        this.isFirstTime = isFirstTime;
    }

    @Override
    public void show() {
        // The hint uses the stage and skin that super.show creates, so it must come after that
        // call.
        super.show();
        if (isFirstTime) {
            Label hint = new Label("Tap a cell, then an empty cell: join three of a colour", skin);
            hint.setName("hint");
            hint.setWrap(true);
            hint.setWidth(stage.getWidth() * 0.9f);
            hint.setPosition(stage.getWidth() * 0.05f, stage.getHeight() * 0.77f);
            stage.addActor(hint);
            PreferenceManager.setIsFirstTime(false);
        }
    }
}
