/*
 * Plays an animated logo intro while a second AssetManager loads the dashboard and playing assets,
 * then opens DashboardScreen with that manager. Four letter images start above the top edge and a
 * word image starts off the left edge, and tweens drop and swing them into place. The switch waits
 * for both the connect tween and the loading to finish. Whichever finishes first sets a flag, so
 * whichever ends second makes the change.
 */
package com.dravorio.cellconnect.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dravorio.cellconnect.CellConnect;
import com.dravorio.cellconnect.accessors.CellTween;
import com.dravorio.cellconnect.gameutils.Constants;

public class SplashScreen implements Screen {

    private Image mainBg;
    private Stage stage;
    private Image c1, e2, l3, l4, connect;
    /**
     * Defaults for a 720x1280 layout; the constructor overwrites them with the real screen size.
     */
    private int screenWidth = 720, screenHeight = 1280;
    private TextureAtlas atlas;
    private TweenManager tweenManager;
    /**
     * assetManager must already hold the loaded splash atlas; dashboardAssets is filled in show
     * and passed whole to DashboardScreen.
     */
    private AssetManager assetManager, dashboardAssets = new AssetManager();
    /**
     * Handshake flags: render sets isAssetsLoaded when loading ends first, and the connect
     * callback sets loadDashboard when the animation ends first.
     */
    private boolean isAssetsLoaded = false;
    private boolean loadDashboard = false;

    private CellConnect game = (CellConnect) Gdx.app.getApplicationListener();

    public SplashScreen(AssetManager assetManager) {
        this.assetManager = assetManager;
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        // get throws if the splash atlas has not finished loading, so a loaded atlas is a
        // precondition of this constructor.
        atlas = assetManager.get(Constants.SPLASH_TEXTURE, TextureAtlas.class);
    }

    @Override
    public void show() {
        Tween.registerAccessor(Image.class, new CellTween());
        dashboardAssets.load(Constants.DASHBOARD_TEXTURE, TextureAtlas.class);
        dashboardAssets.load(Constants.PLAYING_TEXTURE, TextureAtlas.class);
        dashboardAssets.load(Constants.SKIN_JSON, Skin.class);
        tweenManager = new TweenManager();
        stage = new Stage();
        mainBg = new Image();
        mainBg.setDrawable(new TextureRegionDrawable(atlas.findRegion("splash_bg")));
        mainBg.setSize(screenWidth, screenHeight);
        stage.addActor(mainBg);
        //Set Image Width According to its original Ratio
        int e2Width = screenWidth * 160 / 720;
        //Set Image Height according to its original ratio
        int e2Height = e2Width * 438 / 160;
        // On a 1080-wide screen e2 comes out 1080 * 160 / 720 = 240 wide and 240 * 438 / 160 = 657
        // tall; integer division drops any fraction.
        e2 = new Image();
        e2.setDrawable(new TextureRegionDrawable(atlas.findRegion("e2")));
        e2.setSize(e2Width, e2Height);
        e2.setOrigin(e2.getWidth() / 2, e2.getHeight() / 2);
        // A starting y of screenHeight keeps the letter just above the visible area until its
        // tween drops it; x puts its right edge slightly left of centre, e.g. 540 - (240 + 240 /
        // 180) ≈ 298.7 on a 1080-wide screen.
        e2.setPosition((screenWidth / 2) - (e2.getWidth() + ((e2.getWidth() / 180))), screenHeight);
        stage.addActor(e2);

        //Set Image Width According to its original Ratio
        int c1Width = screenWidth * 166 / 720;
        //Set Image Height according to its original ratio
        int c1Height = c1Width * 373 / 166;
        c1 = new Image();
        c1.setDrawable(new TextureRegionDrawable(atlas.findRegion("c1")));
        c1.setSize(c1Width, c1Height);
        c1.setOrigin(c1.getWidth() / 2, c1.getHeight() / 2);
        // c1 goes left of e2, with about an eighth of c1's width between their edges.
        c1.setPosition((screenWidth / 2) - (e2.getWidth() + c1.getWidth() + c1.getWidth() / 8), screenHeight);
        stage.addActor(c1);

        //Set Image Width According to its original Ratio
        int l3Width = screenWidth * 129 / 720;
        //Set Image Height according to its original ratio
        int l3Height = l3Width * 238 / 129;
        l3 = new Image();
        l3.setDrawable(new TextureRegionDrawable(atlas.findRegion("l3")));
        l3.setSize(l3Width, l3Height);
        l3.setOrigin(l3.getWidth() / 2, l3.getHeight() / 2);
        // l3 starts a fifth of its width right of centre, and l4 starts l3's full width plus a
        // quarter of its own width right of centre.
        l3.setPosition((screenWidth / 2) + (l3.getWidth() / 5), screenHeight);
        stage.addActor(l3);

        //Set Image Width According to its original Ratio
        int l4Width = screenWidth * 174 / 720;
        //Set Image Height according to its original ratio
        int l4Height = l4Width * 530 / 174;
        l4 = new Image();
        l4.setDrawable(new TextureRegionDrawable(atlas.findRegion("l4")));
        l4.setSize(l4Width, l4Height);
        l4.setOrigin(l4.getWidth() / 2, l4.getHeight() / 2);
        l4.setPosition((screenWidth / 2 + (l3.getWidth() + (l4.getWidth() / 4))), screenHeight);
        stage.addActor(l4);

        //Set Image Width According to its original Ratio
        int connectWidth = screenWidth * 670 / 720;
        //Set Image Height according to its original ratio
        int connectHeight = connectWidth * 182 / 670;
        connect = new Image();
        connect.setDrawable(new TextureRegionDrawable(atlas.findRegion("connect")));
        connect.setSize(connectWidth, connectHeight);
        connect.setOrigin(connect.getWidth() / 2, connect.getHeight() / 2);
        // connect starts fully off the left edge, at x equal to minus its width, and sits above
        // the vertical middle by a third of its height.
        connect.setPosition((0 - connect.getWidth()), ((screenHeight / 2) - (connect.getHeight() + (connect.getHeight() / 3))));
        stage.addActor(connect);
        connect.setRotation(-25);

        // The parallel timeline starts all four drops together; durations of 1, 1.5, 2 and 2.5
        // seconds make the letters land one after another, each with its top at the screen's top
        // edge.
        Timeline logoTimeline = Timeline.createParallel();
        logoTimeline.push(Tween.to(c1, CellTween.POSITION, 1f).target(c1.getX(), (screenHeight - c1.getHeight())).ease(Bounce.OUT));
        logoTimeline.push(Tween.to(e2, CellTween.POSITION, 1.5f).target(e2.getX(), (screenHeight - e2.getHeight())).ease(Bounce.OUT));
        logoTimeline.push(Tween.to(l3, CellTween.POSITION, 2f).target(l3.getX(), (screenHeight - l3.getHeight())).ease(Bounce.OUT));
        logoTimeline.push(Tween.to(l4, CellTween.POSITION, 2.5f).target(l4.getX(), (screenHeight - l4.getHeight())).ease(Bounce.OUT));
        logoTimeline.setCallbackTriggers(TweenCallback.COMPLETE);
        logoTimeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {

            }
        });
        logoTimeline.start(tweenManager);
        // Centres connect horizontally and turns it to almost 0 degrees over 2.5 seconds, as long
        // as the longest letter drop, so its COMPLETE callback marks the end of the intro.
        Tween.to(connect, CellTween.POSITION_ROTATION, 2.5f).target((screenWidth / 2) - (connect.getWidth() / 2),
                        (screenHeight / 2) - (connect.getHeight() + (connect.getHeight() / 3)), .001f).ease(Bounce.OUT).setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // Assets finished first, so switch now; otherwise leave the flag for render to act
                // on when loading completes.
                if (isAssetsLoaded) {
                    game.setScreen(new DashboardScreen(dashboardAssets));
                    hide();
                    dispose();
                } else {
                    loadDashboard = true;
                }
            }
        })
                .start(tweenManager);
    }

    @Override
    public void render(float delta) {
        // Tweens advance before the loading check, so the connect callback can switch screens
        // within this call, before the code below runs.
        tweenManager.update(delta);
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // update keeps returning true after all is loaded, so isAssetsLoaded is simply set again
        // each frame while the animation is still running.
        if (dashboardAssets.update()) {
            if (loadDashboard) {
                game.setScreen(new DashboardScreen(dashboardAssets));
                hide();
                dispose();
            } else {
                isAssetsLoaded = true;
            }
        }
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
        // render still acts and draws the stage after this call, so it is released next frame.
        Gdx.app.postRunnable(stage::dispose);
    }
}
