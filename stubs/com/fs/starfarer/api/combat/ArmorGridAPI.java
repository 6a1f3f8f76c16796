// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

/** Armour cells [x][y], each capped at the per-cell maximum. */
public class ArmorGridAPI {
    private final float[][] grid;
    private final float maxArmorInCell;

    public ArmorGridAPI(int width, int height, float maxArmorInCell) {
        this.maxArmorInCell = maxArmorInCell;
        grid = new float[width][height];
        for (float[] column : grid) java.util.Arrays.fill(column, maxArmorInCell);
    }

    public float[][] getGrid() {
        return grid;
    }

    public float getMaxArmorInCell() {
        return maxArmorInCell;
    }

    public void setArmorValue(int x, int y, float value) {
        grid[x][y] = value;
    }
}
