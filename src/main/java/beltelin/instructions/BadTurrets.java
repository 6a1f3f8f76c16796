/*
 * Slows weapon turning to 0.4 of normal as a fixed penalty set up before ship creation, with a
 * tooltip showing the same factor.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class BadTurrets extends Instruction {

    private static final float TURN_RATE_MULT = 0.4f;

    public BadTurrets() {
        super("bad_turrets", -2, 50, 1, Group.NEGATIVE);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
        // Beam weapons have a separate turn-rate stat, so both stats receive the 0.4 factor;
        // levelMultiplier plays no part.
        stats.getWeaponTurnRateBonus().modifyMult(getName(), TURN_RATE_MULT);
        stats.getBeamWeaponTurnRateBonus().modifyMult(getName(), TURN_RATE_MULT);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("降低武器转速至 %s .", padding, Misc.getHighlightColor(), tX(TURN_RATE_MULT));
    }
}
