/*
 * Lessens the effect of d-mods by applying a negative percent to the dynamic dmod_effect_mult
 * stat, scaled by level. The tooltip shows that same fraction.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class RuggedConstructionInst extends Instruction {

    private static final float DMOD_EFFECT_MULT = 0.2f;

    public RuggedConstructionInst() {
        super("rugged_construction", 5, 200, 5, Group.LOGISTIC);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier) {
        // At level 1 this adds -20 percent under this instruction's name, so reapplying replaces
        // it; the tooltip shows 20%.
        stats.getDynamic().getStat("dmod_effect_mult").modifyPercent(getName(), -100f * DMOD_EFFECT_MULT * levelMultiplier);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("减少d-mods的负面影响 %s .", padding, Misc.getHighlightColor(), tP(DMOD_EFFECT_MULT * levelMultiplier));
    }
}
