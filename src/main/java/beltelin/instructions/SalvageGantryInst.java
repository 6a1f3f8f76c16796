/*
 * Adds a salvage bonus that depends on hull size, scaled by level. It works through a flat dynamic
 * mod applied before the ship is built. The two tooltips show either the fitted size's bonus or
 * all four sizes.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.HashMap;
import java.util.Map;

class SalvageGantryInst extends Instruction {

    /**
     * Flat bonus fractions by size; a level multiplier of 1 gives 3%, 10%, 15% and 20%.
     */
    private static Map<ShipAPI.HullSize, Float> bonus = new HashMap<>();
    static {
        bonus.put(ShipAPI.HullSize.FRIGATE, 0.03f);
        bonus.put(ShipAPI.HullSize.DESTROYER, 0.10f);
        bonus.put(ShipAPI.HullSize.CRUISER, 0.15f);
        bonus.put(ShipAPI.HullSize.CAPITAL_SHIP, 0.20f);
    }

    public SalvageGantryInst() {
        super("salvage_gantry", 7, 0, 2, Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier) {
        // The size's bonus times the level multiplier, added flat to the dynamic
        // salvage_value_bonus_ship mod under this instruction's name, so reapplying replaces the
        // old value rather than stacking.
        stats.getDynamic().getMod("salvage_value_bonus_ship").modifyFlat(getName(), bonus.get(hullSize) * levelMultiplier);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, ShipAPI.HullSize hullSize, float levelMultiplier) {
        // Shows only the bonus of the given hull size, read from the same map the stat hook uses.
        tooltip.addPara("从空间站和残骸中回收的常规物品数量提升 %s （存在边际递减效应）.", padding, Misc.getHighlightColor(), tP(bonus.get(hullSize) * levelMultiplier));
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        // Lists the four sizes in frigate, destroyer, cruiser, capital order.
        tooltip.addPara("从空间站和残骸中回收的常规物品数量提升 %s/%s/%s/%s （存在边际递减效应）.", padding,
                Misc.getHighlightColor(),
                tP(bonus.get(ShipAPI.HullSize.FRIGATE) * levelMultiplier),
                tP(bonus.get(ShipAPI.HullSize.DESTROYER) * levelMultiplier),
                tP(bonus.get(ShipAPI.HullSize.CRUISER) * levelMultiplier),
                tP(bonus.get(ShipAPI.HullSize.CAPITAL_SHIP) * levelMultiplier));
    }

}
