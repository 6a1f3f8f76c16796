// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.ui;

/** Placement of an added element; nothing is laid out here, so each call only hands itself back. */
public class PositionAPI {
    public PositionAPI inTL(float x, float y) {
        return this;
    }

    public PositionAPI inTR(float x, float y) {
        return this;
    }

    public PositionAPI inBR(float x, float y) {
        return this;
    }

    public PositionAPI rightOfTop(UIComponentAPI other, float pad) {
        return this;
    }

    public PositionAPI setXAlignOffset(float x) {
        return this;
    }

    public PositionAPI setYAlignOffset(float y) {
        return this;
    }
}
