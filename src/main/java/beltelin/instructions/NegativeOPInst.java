/*
 * Declares the negative_op instruction in the negative group. Both of its hooks are empty, so its
 * only effect is the values it passes to the base constructor.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

class NegativeOPInst extends Instruction {
    public NegativeOPInst() {
        super("negative_op", -1, 100, 1, Group.NEGATIVE);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier) {

    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {

    }
}
