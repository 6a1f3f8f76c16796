/*
 * Grants extra fighter bays whose count depends on hull size and level multiplier, set before ship
 * creation. The per-size tooltip shows the same truncated count and picks singular or plural. The
 * general tooltip lists the product for all four sizes.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.HashMap;
import java.util.Map;

class FighterBayInst extends Instruction {

    /**
     * Holds the bays per unit of level for each hull size. No other size is mapped, so any other
     * size makes get return null and the multiplication throws.
     */
    private static final Map<ShipAPI.HullSize, Float> BAYS_BY_SIZE = new HashMap<ShipAPI.HullSize, Float>() {
        {
            put(ShipAPI.HullSize.FRIGATE, 1f);
            put(ShipAPI.HullSize.DESTROYER, 1.5f);
            put(ShipAPI.HullSize.CRUISER, 2f);
            put(ShipAPI.HullSize.CAPITAL_SHIP, 2.5f);
        }
    };

    public FighterBayInst() {
        super("fighter_bay", 12, 400, 12, Group.SPECIAL);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
        // The cast drops the fraction. A destroyer at level 1 gets 1 bay, a capital at level 1
        // gets 2, and a destroyer at level 2 gets 3.
        int numBays = (int) (BAYS_BY_SIZE.get(hullSize) * levelMultiplier);
        stats.getNumFighterBays().modifyFlat(getName(), numBays);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, ShipAPI.HullSize hullSize, float levelMultiplier) {
        // Uses the same truncation as the applied value, so the number shown matches the bays
        // actually added.
        int bays = (int) (BAYS_BY_SIZE.get(hullSize) * levelMultiplier);
        tooltip.addPara("Adds %s fighter %s.", padding, Misc.getHighlightColor(),
                t(bays), bays == 1 ? "bay" : "bays");
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("增加 %s/%s/%s/%s 个机库.", padding, Misc.getHighlightColor(),
                t(BAYS_BY_SIZE.get(ShipAPI.HullSize.FRIGATE) * levelMultiplier),
                t(BAYS_BY_SIZE.get(ShipAPI.HullSize.DESTROYER) * levelMultiplier),
                t(BAYS_BY_SIZE.get(ShipAPI.HullSize.CRUISER) * levelMultiplier),
                t(BAYS_BY_SIZE.get(ShipAPI.HullSize.CAPITAL_SHIP) * levelMultiplier));
    }
}
