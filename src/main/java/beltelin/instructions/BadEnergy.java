/*
 * Imposes a fixed penalty on a ship's energy weapons before the ship is built: their rate of fire
 * is multiplied by 0.7 and their flux cost by 1.3. The tooltip reports the same two constants.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class BadEnergy extends Instruction {

    private static final float ROF_MULT = 0.7f;
    private static final float FLUX_MULT = 1.3f;

    public BadEnergy() {
        super("bad_energy", -1, 50, 1, Group.NEGATIVE);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
        // Neither factor uses levelMultiplier, so the penalty is identical at every level; both
        // modifiers are keyed by getName() rather than by id.
        stats.getEnergyRoFMult().modifyMult(getName(), ROF_MULT);
        stats.getEnergyWeaponFluxCostMod().modifyMult(getName(), FLUX_MULT);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara(
                "能量武器射速降低至 %s ，同时辐能消耗提升至 %s .",
                padding, Misc.getHighlightColor(),
                tX(ROF_MULT), tX(FLUX_MULT));
    }
}
