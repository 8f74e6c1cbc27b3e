/*
 * Holds a mutable pair of integer X and Y offsets, both starting at zero.
 */
package com.evbezo.safe.keyboard;

public class Offset {
    private int offsetX = 0;

    /**
     * Sets both offsets back to zero, which is their starting state.
     */
    public void reset() {
        offsetX = 0;
        offsetY = 0;
    }

    private int offsetY = 0;

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetX(int x) {
        offsetX = x;
    }

    public void setOffsetY(int y) {
        offsetY = y;
    }
}
