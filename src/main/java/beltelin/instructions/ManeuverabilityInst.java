/*
 * Defines an instruction that raises four mobility stats by percentages scaled with the level
 * multiplier, and describes them in a tooltip.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class ManeuverabilityInst extends Instruction {

    private static final float MANEUVER_BONUS = 20f;

    public ManeuverabilityInst() {
        super("maneuverability", 2, 75, 1, Instruction.Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier) {
        // Acceleration and turn acceleration get double the bonus: at levelMultiplier 1 that is
        // 40%, against 20% for deceleration and max turn rate.
        stats.getAcceleration().modifyPercent(getName(), MANEUVER_BONUS * 2 * levelMultiplier);
        stats.getDeceleration().modifyPercent(getName(), MANEUVER_BONUS * levelMultiplier);
        stats.getTurnAcceleration().modifyPercent(getName(), MANEUVER_BONUS * 2 * levelMultiplier);
        stats.getMaxTurnRate().modifyPercent(getName(), MANEUVER_BONUS * levelMultiplier);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float pad, float levelMultiplier) {
        // The tooltip value is the base fraction, 0.2 at multiplier 1, not the doubled figures.
        tooltip.addPara("提高机动性 %s .", pad, Misc.getHighlightColor(), tP(MANEUVER_BONUS / 100f * levelMultiplier));
    }
}
