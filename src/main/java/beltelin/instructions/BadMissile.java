/*
 * Imposes a fixed penalty on missile weapons before the ship is built: their rate of fire is
 * multiplied by 0.4 and their flux cost by 1.5. The tooltip reports the same constants.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class BadMissile extends Instruction {

    private static final float ROF_MULT = 0.4f;
    private static final float FLUX_MULT = 1.5f;

    public BadMissile() {
        super("bad_missile", -1, 50, 1, Group.NEGATIVE);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
        // Neither factor uses levelMultiplier, so a launcher that fired 10 times per interval
        // fires 4 times at any level; keyed by getName().
        stats.getMissileRoFMult().modifyMult(getName(), ROF_MULT);
        stats.getMissileWeaponFluxCostMod().modifyMult(getName(), FLUX_MULT);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara(
                "将导弹射率降低至 %s ，并将辐能消耗增加至 %s .",
                padding, Misc.getHighlightColor(),
                tX(ROF_MULT), tX(FLUX_MULT));
    }
}
