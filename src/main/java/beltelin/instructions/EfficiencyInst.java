/*
 * Lowers monthly supply use and fuel use by the same factor, 1 − 0.35 × level. The factor is
 * applied before ship creation and shown in the tooltip.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class EfficiencyInst extends Instruction {

    private static final float MAINTENANCE_MULT = 0.35f;

    public EfficiencyInst() {
        super("efficiency", 6, 100, 10, Group.LOGISTIC);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
        // At level 1 the factor is 0.65 and at level 2 it is 0.3. It reaches zero at a level
        // multiplier near 2.86 and goes negative beyond that.
        stats.getSuppliesPerMonth().modifyMult(getName(),
                1 - MAINTENANCE_MULT * levelMultiplier);
        stats.getFuelUseMod().modifyMult(getName(),
                1 - MAINTENANCE_MULT * levelMultiplier);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("减少补给和燃料消耗至 %s .",
                padding, Misc.getHighlightColor(),
                tX(1 - MAINTENANCE_MULT * levelMultiplier));
    }
}
