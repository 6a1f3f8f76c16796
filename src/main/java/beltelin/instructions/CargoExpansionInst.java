/*
 * Enlarges cargo and fuel capacity by the same percentage, 40 percent per unit of level
 * multiplier. The change is set on the stats before ship creation and shown in the tooltip.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class CargoExpansionInst extends Instruction {

    private static final float CAPACITY_BONUS = 0.4f;

    public CargoExpansionInst() {
        super("cargo_expansion", 5, 200, 7, Group.LOGISTIC);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
        // modifyPercent takes whole percents, hence the factor 100. At level 1 this adds 40
        // percent; at 2.5 it adds 100 percent, doubling both holds.
        stats.getCargoMod().modifyPercent(getName(), 100 * CAPACITY_BONUS * levelMultiplier);
        stats.getFuelMod().modifyPercent(getName(), 100 * CAPACITY_BONUS * levelMultiplier);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("增加货物和燃料容量 %s .", padding, Misc.getHighlightColor(),
                tP(CAPACITY_BONUS * levelMultiplier));
    }
}
