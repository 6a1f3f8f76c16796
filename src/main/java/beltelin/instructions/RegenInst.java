/*
 * Regenerates armor and hull each combat frame, at a fraction per second that depends on hull size
 * and is scaled by the level multiplier. It skips dead, hulked or phased ships. The tooltips turn
 * the same rate into seconds to full repair.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.HashMap;
import java.util.Map;

class RegenInst extends Instruction {

    /**
     * Fraction of max repaired per second. At level 1, 1/rate gives full-repair times of 100, 150,
     * 200 and 300 seconds for frigate, destroyer, cruiser and capital.
     */
    private static Map<ShipAPI.HullSize, Float> MAG_BY_SIZE = new HashMap<ShipAPI.HullSize, Float>() {{
        put(ShipAPI.HullSize.FRIGATE,       0.02f * 0.5f);
        put(ShipAPI.HullSize.DESTROYER,     0.02f * 0.5f / 1.5f);
        put(ShipAPI.HullSize.CRUISER,       0.02f * 0.5f / 2f);
        put(ShipAPI.HullSize.CAPITAL_SHIP,  0.02f * 0.5f / 3f);
    }};

    public RegenInst() {
        super("regen", 6, 300, 10, Group.LOGISTIC);
    }

    @Override
    public boolean hasAdvanceInCombat() { return true; }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier) {

    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount, float levelMultiplier) {
        if (!ship.isAlive() || ship.isHulk() || ship.isPhased()) return;

        ArmorGridAPI armorGrid = ship.getArmorGrid();
        float[][] grid = armorGrid.getGrid();
        float maxArmorInCell = armorGrid.getMaxArmorInCell();

        float regenArmorPercent = MAG_BY_SIZE.get(ship.getHullSize()) * levelMultiplier;
        // Frame-time scaled: cell max 100, frigate level 1, a 0.02 s frame gives 100 × 0.01 × 0.02
        // = 0.02 armor per cell.
        float repairAmount = maxArmorInCell * regenArmorPercent * amount;  // 本帧每格恢复的装甲值
        for (int x = 0; x < grid.length; x++) {  // 装甲网格
            // Uses the first column's length for every row, so the grid is treated as rectangular.
            for (int y = 0; y < grid[0].length; y++) {
                if (grid[x][y] < maxArmorInCell) {
                    // Clamped so a nearly full cell stops exactly at the maximum.
                    float regen = Math.min(grid[x][y] + repairAmount, maxArmorInCell);
                    armorGrid.setArmorValue(x, y, regen);
                }
            }
        }
        // Hull uses the same size rate as armor, so both reach full over the same time span.
        float regenHullPercent = MAG_BY_SIZE.get(ship.getHullSize()) * levelMultiplier;
        float regenHull = ship.getMaxHitpoints() * regenHullPercent * amount;
        ship.setHitpoints(Math.min(ship.getHitpoints() + regenHull, ship.getMaxHitpoints()));
        // Runs after the armor and hull edits, so the ship picks up the changed grid.
        ship.syncWithArmorGridState();
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, ShipAPI.HullSize hullSize, float levelMultiplier) {
        // Shows the time to full repair for the fitted hull size only.
        tooltip.addPara("可在 %s 秒内完全修复装甲与船体（相位状态下失效）.", padding, Misc.getHighlightColor(), t(1 / (MAG_BY_SIZE.get(hullSize) * levelMultiplier)));
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        // Lists the times for all four sizes in frigate, destroyer, cruiser, capital order.
        tooltip.addPara("可在 %s/%s/%s/%s 秒内完全修复装甲与船体（相位状态下失效）.", padding,
                Misc.getHighlightColor(),
                t(1 / (MAG_BY_SIZE.get(ShipAPI.HullSize.FRIGATE) * levelMultiplier)),
                t(1 / (MAG_BY_SIZE.get(ShipAPI.HullSize.DESTROYER) * levelMultiplier)),
                t(1 / (MAG_BY_SIZE.get(ShipAPI.HullSize.CRUISER) * levelMultiplier)),
                t(1 / (MAG_BY_SIZE.get(ShipAPI.HullSize.CAPITAL_SHIP) * levelMultiplier)));
    }

}
