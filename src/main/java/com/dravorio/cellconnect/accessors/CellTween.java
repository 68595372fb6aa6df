/*
 * Lets the Universal Tween Engine read and write an Image's position and rotation. The engine
 * calls getValues to copy the start values into its buffer, and then calls setValues on each step
 * with the interpolated values. The count that getValues returns is how many slots it filled: 2, 3
 * or 1 for the three types.
 */
package com.dravorio.cellconnect.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Tweens an Image: type 0 moves it (x, y), type 1 moves and turns it (x, y, rotation), type 5
 * turns it (rotation).
 */
public class CellTween implements TweenAccessor<Image> {
    /**
     * These are the tween type ids. Ids 2 to 4 have no case here, so any other id gets -1 from
     * getValues and leaves the Image unchanged in setValues.
     */
    public static final int POSITION = 0;
    public static final int POSITION_ROTATION = 1;
    public static final int ROTATION = 5;

    @Override
    public int getValues(Image target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case POSITION:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case POSITION_ROTATION:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                returnValues[2] = target.getRotation();
                return 3;
            case ROTATION:
                returnValues[0] = target.getRotation();
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Image target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case POSITION_ROTATION:
                target.setPosition(newValues[0], newValues[1]);
                target.setRotation(newValues[2]);
                break;
            case ROTATION:
                target.setRotation(newValues[0]);
                break;
        }
    }
}
