/*
 * Reduces the crew lost with fighters by adjusting a dynamic stat on the carrier before ship
 * creation. The tooltip shows the same percentage.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class FighterRecoveryInst extends Instruction {

    private static final float CREW_LOSS_MULT = 0.5f;

    public FighterRecoveryInst() {
        super("fighter_recovery", 4, 100, 5, Group.LOGISTIC);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
        // The level multiplier is capped at 2, so the change is at most −100 percent; at level 1
        // it is −50 percent. The tooltip applies the same cap.
        stats.getDynamic().getStat("fighter_crew_loss_mult").modifyPercent(getName(),
                -100 * CREW_LOSS_MULT * Math.min(2f, levelMultiplier));
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("减少战斗机机组人员伤亡 %s .", padding, Misc.getHighlightColor(),
                tP(CREW_LOSS_MULT * Math.min(2f, levelMultiplier)));
    }
}
