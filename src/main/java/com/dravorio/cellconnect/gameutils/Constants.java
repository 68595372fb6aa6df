/*
 * Shared string keys and asset paths: two value keys, plus the paths of the splash, playing and
 * dashboard texture atlases and the UI skin JSON.
 */
package com.dravorio.cellconnect.gameutils;

public class Constants {
    public static final String BOARDCELLVALUE = "boardcellvalue";
    public static final String RANDOMVALUE = "randomvalue";
    public static final String SPLASH_TEXTURE = "textures/splash.atlas";
    public static final String PLAYING_TEXTURE = "textures/imageatlas.atlas";
    public static final String DASHBOARD_TEXTURE = "textures/dash.atlas";
    public static final String SKIN_JSON = "skin/skin_ui.json";
}
