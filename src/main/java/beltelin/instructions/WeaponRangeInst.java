/*
 * Raises ballistic, energy and missile weapon range by one level-scaled percent, applied before
 * the ship is created. The tooltip shows that fraction.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class WeaponRangeInst extends Instruction {

    private static final float RANGE_BONUS = 0.10f;

    public WeaponRangeInst() {
        super("weapon_range", 4, 100, 1, Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier) {
        // 0.10 × 100 gives 10 percent at level 1. All three range stats use this instruction's
        // name as the source, so reapplying replaces rather than stacks.
        stats.getBallisticWeaponRangeBonus().modifyPercent(getName(), RANGE_BONUS * 100f * levelMultiplier);
        stats.getEnergyWeaponRangeBonus().modifyPercent(getName(), RANGE_BONUS * 100f * levelMultiplier);
        stats.getMissileWeaponRangeBonus().modifyPercent(getName(), RANGE_BONUS * 100f * levelMultiplier);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        // Shows the fraction 0.10 × level, which matches the percent applied to all three stats.
        tooltip.addPara("增加所有武器的射程 %s .", padding, Misc.getHighlightColor(), tP(RANGE_BONUS * levelMultiplier));
    }

}
