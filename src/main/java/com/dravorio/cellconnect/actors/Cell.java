package com.dravorio.cellconnect.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * One triangle of the board. isDown tells a triangle that points down from one that points up;
 * the value is 0 for an empty cell or 1 to 5, each shown in its own colour.
 */
public class Cell extends Image {
    private static final Color[] COLORS = {
            Color.valueOf("37474F"), Color.valueOf("E53935"), Color.valueOf("1E88E5"),
            Color.valueOf("43A047"), Color.valueOf("FDD835"), Color.valueOf("8E24AA")};

    public final boolean isDown;
    public final int row, column;
    private int value;

    public Cell(TextureRegion region, int row, int column, boolean isDown) {
        super(region);
        this.row = row;
        this.column = column;
        this.isDown = isDown;
        setValue(0);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        setSelected(false);
    }

    /**
     * A selected cell shows its colour lighter.
     */
    public void setSelected(boolean selected) {
        setColor(selected ? COLORS[value].cpy().lerp(Color.WHITE, 0.5f) : COLORS[value]);
    }

    public boolean isEmpty() {
        return value == 0;
    }
}
