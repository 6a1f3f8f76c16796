/*
 * Adds a flat bonus to the ship's "ground_support" dynamic stat, sized by hull class and scaled by
 * the level multiplier, and shows the same numbers in its tooltips. The per-size table is shared
 * by the stat effect and both tooltip forms, so one edit keeps them in step.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.HashMap;
import java.util.Map;

class GroundAttackInst extends Instruction {
    /**
     * Only the four warship sizes have entries, and every reader unboxes the looked-up value in
     * arithmetic, so callers must pass one of these sizes.
     */
    private static Map<ShipAPI.HullSize, Float> bonus = new HashMap<>();
    static {
        bonus.put(ShipAPI.HullSize.FRIGATE, 15f);
        bonus.put(ShipAPI.HullSize.DESTROYER, 30f);
        bonus.put(ShipAPI.HullSize.CRUISER, 45f);
        bonus.put(ShipAPI.HullSize.CAPITAL_SHIP, 60f);
    }

    public GroundAttackInst() {
        // A STANDARD instruction with OP cost 4, base credit cost 100 and rp multiplier 2.
        super("ground_attack", 4, 100, 2, Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize size, MutableShipStatsAPI stats, String id, float mult) {
        // The bonus is scaled by the multiplier, as the tooltip shows. The modifier is keyed by the
        // instruction name, so applying it again replaces this bonus instead of adding a second one.
        stats.getDynamic().getMod("ground_support").modifyFlat(getName(), bonus.get(size) * mult);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tt, float pad, ShipAPI.HullSize size, float mult) {
        // t truncates the product, so a cruiser at multiplier 1.5 shows 67, not 67.5.
        tt.addPara("提升舰队突袭能力 %s ，最高可达舰队中的海军陆战队的总数.", pad, Misc.getHighlightColor(), t(bonus.get(size) * mult));
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tt, float pad, float mult) {
        // Values appear in frigate, destroyer, cruiser, capital order; at multiplier 1 this reads
        // 15/30/45/60.
        tt.addPara("提升舰队突袭能力 %s/%s/%s/%s, 最高可达舰队中的海军陆战队的总数.", pad, Misc.getHighlightColor(),
                t(bonus.get(ShipAPI.HullSize.FRIGATE) * mult),
                t(bonus.get(ShipAPI.HullSize.DESTROYER) * mult),
                t(bonus.get(ShipAPI.HullSize.CRUISER) * mult),
                t(bonus.get(ShipAPI.HullSize.CAPITAL_SHIP) * mult)
        );
    }
}
