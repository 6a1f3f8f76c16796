/*
 * Raises top speed by a multiplier applied before the ship is created, scaled by level. The
 * tooltip shows the same factor.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class ShipDrive extends Instruction {

    public static float MAX_SPEED_BONUS_MULT = .15f;

    public ShipDrive() {
        super("ship_drive", 4, 100, 2, Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier) {
        // At level 1 the multiplier is 1.15, and at level 2 it is 1.3. Because it is keyed by this
        // instruction's name, reapplying replaces it.
        stats.getMaxSpeed().modifyMult(getName(), 1f + MAX_SPEED_BONUS_MULT * levelMultiplier);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("将最高速度提升至 %s .", padding, Misc.getHighlightColor(), tX(1f + MAX_SPEED_BONUS_MULT * levelMultiplier));
    }

}
