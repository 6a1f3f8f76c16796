/*
 * Raises a ship's maximum burn level by a flat amount that scales with the level multiplier. The
 * bonus is applied before ship creation and echoed in the tooltip.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class BurnDriveInst extends Instruction {

    private static final float BURN_BONUS = 2f;

    public BurnDriveInst() {
        super("burn_drive", 7, 150, 5, Group.LOGISTIC);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
        // Adds 2 per unit of levelMultiplier, so a multiplier of 1.5 adds 3. The tooltip computes
        // the same product, so the two stay in step.
        stats.getMaxBurnLevel().modifyFlat(getName(), BURN_BONUS * levelMultiplier);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("将最大速度提高 %s .",
                padding, Misc.getHighlightColor(),
                t(BURN_BONUS * levelMultiplier));
    }
}
