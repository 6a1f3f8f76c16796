/*
 * Makes fighters launched by the ship take less damage to armor, shields and hull. Nothing changes
 * on the carrier itself; the reduction is applied to each fighter as it spawns.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class FighterDefense extends Instruction {

    private static final float DAMAGE_REDUCTION = 0.2f;

    public FighterDefense() {
        super("fighter_defense", 3, 75, 1, Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
    }

    @Override
    public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id, float levelMultiplier) {
        MutableShipStatsAPI stats = fighter.getMutableStats();

        // The level multiplier is capped at 3, so the reduction tops out at 60 percent. At level
        // 1, each damage-taken stat gets −20 percent.
        float mult = Math.min(3, levelMultiplier);
        stats.getArmorDamageTakenMult().modifyPercent(getName(), -100 * DAMAGE_REDUCTION * mult);
        stats.getShieldDamageTakenMult().modifyPercent(getName(), -100 * DAMAGE_REDUCTION * mult);
        stats.getHullDamageTakenMult().modifyPercent(getName(), -100 * DAMAGE_REDUCTION * mult);
    }

    @Override
    public boolean hasApplyEffectsToFighterSpawnedByShip() {
        return true;
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        // Uses the same cap of 3, so the tooltip agrees with what spawned fighters receive.
        float mult = Math.min(3, levelMultiplier);
        tooltip.addPara("减少战机受到的伤害 %s .", padding, Misc.getHighlightColor(),
                tP(DAMAGE_REDUCTION * mult));
    }
}
