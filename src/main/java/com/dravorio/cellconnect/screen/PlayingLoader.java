/*
 * Shows a spinning image on a white screen while an AssetManager loads the playing atlas and skin,
 * then hands that manager to the next game screen. show queues the loads and starts an endless
 * rotation tween. Each render advances the tween and polls the manager. Once loading completes,
 * render picks NormalPlaying or PlayingScreen from isNormal and the first-time preference, then
 * frees its own stage and texture but not the manager.
 */
package com.dravorio.cellconnect.screen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dravorio.cellconnect.CellConnect;
import com.dravorio.cellconnect.accessors.CellTween;
import com.dravorio.cellconnect.gameutils.Constants;
import com.dravorio.utills.PreferenceManager;

public class PlayingLoader implements Screen {
    /**
     * Must be a DashboardScreen, because render casts it when it builds the next screen; any other
     * Screen type throws ClassCastException.
     */
    private Screen screen;
    private AssetManager atlasManager = new AssetManager();
    private CellConnect game;
    Image lodder;
    Stage stage;
    TweenManager tweenManager;
    private boolean isResume;
    private boolean isNormal;

    public PlayingLoader(Screen screen, boolean isResume, boolean isNormal) {
        this.screen = screen;
        game = (CellConnect) Gdx.app.getApplicationListener();
        this.isResume = isResume;
        this.isNormal = isNormal;
    }

    @Override
    public void show() {
        Tween.registerAccessor(Image.class, new CellTween());
        tweenManager = new TweenManager();
        stage = new Stage();
        atlasManager.load(Constants.PLAYING_TEXTURE, TextureAtlas.class);
        atlasManager.load(Constants.SKIN_JSON, Skin.class);
        lodder = new Image(new Texture(Gdx.files.internal("playing_lodder.png")));
        // Sizes the square spinner from the screen width in integer arithmetic; a 1080-wide screen
        // gives 1080 * 300 / 720 = 450 pixels per side.
        lodder.setSize(Gdx.graphics.getWidth() * 300 / 720, Gdx.graphics.getWidth() * 300 / 720);
        // Using the width for both origin coordinates works only because the size is square; it
        // puts the pivot at the centre, so the image turns in place.
        lodder.setOrigin(lodder.getWidth() / 2, lodder.getWidth() / 2);
        lodder.setPosition((Gdx.graphics.getWidth() / 2) -
                (lodder.getWidth() / 2), (Gdx.graphics.getHeight() / 2) - (lodder.getHeight() / 2));
        stage.addActor(lodder);
        // Turns to 360 degrees in half a second, then repeatYoyo with -1 swings it back and forth
        // forever with no pause.
        Tween.to(lodder, CellTween.ROTATION, 0.5f)
                .target(360).repeatYoyo(-1, 0)
                .ease(Linear.INOUT).start(tweenManager);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        tweenManager.update(delta);
        // update loads part of the queue per call and returns true only once every queued asset is
        // ready, so the spinner keeps drawing until then.
        if (atlasManager.update()) {
            if (isNormal) {
                game.setScreen(new NormalPlaying(atlasManager, (DashboardScreen) screen, isResume, false));
            } else {
                if (!PreferenceManager.getIsFirstTime()) {
                    game.setScreen(new PlayingScreen(atlasManager, (DashboardScreen) screen, isResume));
                } else {
                    game.setScreen(new NormalPlaying(atlasManager, (DashboardScreen) screen, isResume, true));
                }
            }
            hide();
            dispose();
        } else {
            stage.act(delta);
            stage.draw();
        }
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
        stage.dispose();
        ((TextureRegionDrawable) lodder.getDrawable()).getRegion().getTexture().dispose();
    }
}
