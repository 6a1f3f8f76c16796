/*
 * Cuts a ship's flux dissipation to 0.8 of its value as a fixed penalty applied before ship
 * creation, with a matching tooltip line.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class BadFlux extends Instruction {

    private static final float DISSIPATION_MULT = 0.8f;

    public BadFlux() {
        super("bad_flux", -2, 50, 1, Group.NEGATIVE);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
        // Multiplicative, so a base dissipation of 500 becomes 400; keyed by getName(), and
        // levelMultiplier is not consulted.
        stats.getFluxDissipation().modifyMult(getName(), DISSIPATION_MULT);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("辐能耗散速率降低至 %s .", padding, Misc.getHighlightColor(), tX(DISSIPATION_MULT));
    }
}
