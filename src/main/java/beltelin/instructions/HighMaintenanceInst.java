/*
 * Doubles a ship's monthly supply use as a NEGATIVE instruction, with the same fixed factor for
 * every hull size and level.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class HighMaintenanceInst extends Instruction {
    private static final float SUPPLY_USE_MULT = 2f;

    public HighMaintenanceInst() {
        // NEGATIVE instructions have max level 1 and a level multiplier of 1.
        super("high_maintenance", -2, 50, 1, Group.NEGATIVE);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize size, MutableShipStatsAPI stats, String id, float mult) {
        // The mult parameter is not used here; the factor stays 2 at any level.
        stats.getSuppliesPerMonth().modifyMult(getName(), SUPPLY_USE_MULT);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tt, float pad, float mult) {
        // tX(2) yields "2.0x", since Math.round(200) / 100f is the float 2.0.
        tt.addPara("每月补给消耗提升至 %s .", pad, Misc.getHighlightColor(),
                tX(SUPPLY_USE_MULT)
        );
    }
}
