/*
 * Lets a ship dissipate part of its hard flux by adding a flat fraction of 0.2 per unit of level
 * multiplier before ship creation. The tooltip shows that fraction.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class FluxShuntInst extends Instruction {

    private static final float HARD_FLUX_DISSIPATION = 0.2f;

    public FluxShuntInst() {
        super("flux_shunt", 7, 250, 3, Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
        // This is a flat add, so it stacks with other sources of the fraction: level 1 contributes
        // 0.2 and level 2.5 contributes 0.5.
        stats.getHardFluxDissipationFraction().modifyFlat(getName(),
                HARD_FLUX_DISSIPATION * levelMultiplier);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("护盾激活时，以 %s 速率耗散硬辐能.", padding, Misc.getHighlightColor(),
                tP(HARD_FLUX_DISSIPATION * levelMultiplier));
    }
}
