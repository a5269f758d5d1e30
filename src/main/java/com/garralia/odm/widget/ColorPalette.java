/*
 * Stores package-set color ints and returns one per position, cycling through them.
 */
package com.garralia.odm.widget;

public class ColorPalette {

    private int[] colors;

    public int getColor(int position) {
        return colors[position % colors.length];
    }

    void setColors(int... colors) {
        this.colors = colors;
    }

    ColorPalette() {
    }

}
