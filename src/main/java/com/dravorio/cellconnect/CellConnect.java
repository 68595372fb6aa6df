package com.dravorio.cellconnect;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dravorio.cellconnect.gameutils.Constants;
import com.dravorio.cellconnect.screen.SplashScreen;
import com.dravorio.utills.UtilityClass;

/**
 * The game: asks the server for its settings, loads the splash atlas and shows the splash. The
 * Context the launcher gives opens the Android screens.
 */
public class CellConnect extends Game {
    private final Context context;

    public CellConnect(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void create() {
        UtilityClass.loadSettings(context);
        AssetManager assetManager = new AssetManager();
        assetManager.load(Constants.SPLASH_TEXTURE, TextureAtlas.class);
        assetManager.finishLoading();
        setScreen(new SplashScreen(assetManager));
    }
}
