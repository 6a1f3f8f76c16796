package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

/**
 * Raises movement stats by a percentage per level. Acceleration and turn acceleration get double
 * the base bonus.
 */
class ManeuverabilityInst extends Instruction {

    private static final float MANEUVER_BONUS = 20f;

    public ManeuverabilityInst() {
        super("maneuverability", 2, 75, 1, Instruction.Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float level) {
        // At level 1: acceleration +40%, deceleration +20%, turn acceleration +40% and max turn
        // rate +20%.
        stats.getAcceleration().modifyPercent(getName(), MANEUVER_BONUS * 2 * level);
        stats.getDeceleration().modifyPercent(getName(), MANEUVER_BONUS * level);
        stats.getTurnAcceleration().modifyPercent(getName(), MANEUVER_BONUS * 2 * level);
        stats.getMaxTurnRate().modifyPercent(getName(), MANEUVER_BONUS * level);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI a, float pad, float level) {
        // The tooltip shows only the base 20% per level, not the doubled acceleration values.
        a.addPara("提高机动性 %s .", pad, Misc.getHighlightColor(), tP(MANEUVER_BONUS / 100f * level));
    }
}
