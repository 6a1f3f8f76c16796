/*
 * Widens the shield arc by 60 degrees per unit of level multiplier. The bonus is set before ship
 * creation and reported in degrees by the tooltip.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class ExtendedShieldInst extends Instruction {

    private static final float SHIELD_ARC_BONUS = 60f;

    public ExtendedShieldInst() {
        super("extended_shield", 4, 150, 2, Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
        // This is a flat add to the arc, so a 90-degree shield at level 1.5 becomes 180 degrees.
        stats.getShieldArcBonus().modifyFlat(getName(), SHIELD_ARC_BONUS * levelMultiplier);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("增加护盾角度 %s 度.", padding, Misc.getHighlightColor(),
                t(SHIELD_ARC_BONUS * levelMultiplier));
    }
}
