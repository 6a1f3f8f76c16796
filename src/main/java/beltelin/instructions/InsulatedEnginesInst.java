/*
 * Defines an instruction that lowers a ship's sensor profile by a flat amount scaled with the
 * level multiplier, and describes that reduction in a tooltip.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class InsulatedEnginesInst extends Instruction {

    private static final float PROFILE_REDUCTION = 20f;

    public InsulatedEnginesInst() {
        super("insulated_engines", 2, 50, 1, Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier) {
        // The modifier is keyed by getName() rather than the id argument; at levelMultiplier 1.5
        // the profile drops by 30.
        stats.getSensorProfile().modifyFlat(getName(), -PROFILE_REDUCTION * levelMultiplier);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float pad, float levelMultiplier) {
        tooltip.addPara("被侦测范围降低 %s .", pad, Misc.getHighlightColor(), t(PROFILE_REDUCTION * levelMultiplier));
    }
}
