/*
 * Raises ballistic, energy and missile weapon damage by the same level-scaled percent, applied
 * before the ship is created. The tooltip shows that percent.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class WeaponDamageInst extends Instruction {

    private static final float DAMAGE_BONUS = 0.08f;

    public WeaponDamageInst() {
        super("weapon_damage", 6, 200, 2, Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier) {
        // DAMAGE_BONUS × 100 turns 0.08 into 8 percent at level 1. The three stats share this
        // instruction's name as the source, so reapplying replaces rather than stacks.
        stats.getBallisticWeaponDamageMult().modifyPercent(getName(), DAMAGE_BONUS * 100 * levelMultiplier);
        stats.getEnergyWeaponDamageMult().modifyPercent(getName(), DAMAGE_BONUS * 100 * levelMultiplier);
        stats.getMissileWeaponDamageMult().modifyPercent(getName(), DAMAGE_BONUS * 100 * levelMultiplier);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        // Shows the fraction 0.08 × level, the same value the three stats use.
        tooltip.addPara("增加所有武器伤害 %s .", padding, Misc.getHighlightColor(), tP(DAMAGE_BONUS * levelMultiplier));
    }
}
