/*
 * Lowers the ordnance-point cost of small, medium and large weapons of every type, and of all four
 * fighter kinds. It does this through negative flat dynamic mods, scaled by level and truncated to
 * whole points. It also reports that it changes OP costs, and the tooltip shows the same truncated
 * amounts.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class WeaponOPReductionInst extends Instruction {

    /**
     * Base OP reductions per size at level 1; fighters share the medium value of 2.
     */
    private static final float SMALL_REDUCTION = 1f;
    private static final float MEDIUM_REDUCTION = 2f;
    private static final float LARGE_REDUCTION = 3f;
    private static final float FIGHTER_REDUCTION = 2f;

    public WeaponOPReductionInst() {
        super("weapon_op_reduction", 15, 600, 15, Group.SPECIAL);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier) {
        // 小型武器OP减少
        stats.getDynamic().getMod("small_ballistic_mod").modifyFlat(getName(), -(int)(SMALL_REDUCTION * levelMultiplier));
        // The cast truncates before negation: level 1.5 gives 1.5 → 1 for small weapons.
        stats.getDynamic().getMod("small_energy_mod").modifyFlat(getName(), -(int)(SMALL_REDUCTION * levelMultiplier));
        stats.getDynamic().getMod("small_missile_mod").modifyFlat(getName(), -(int)(SMALL_REDUCTION * levelMultiplier));

        // 中型武器OP减少
        stats.getDynamic().getMod("medium_ballistic_mod").modifyFlat(getName(), -(int)(MEDIUM_REDUCTION * levelMultiplier));
        // At level 1.5, 3.0 stays 3, so medium weapons drop by 3.
        stats.getDynamic().getMod("medium_energy_mod").modifyFlat(getName(), -(int)(MEDIUM_REDUCTION * levelMultiplier));
        stats.getDynamic().getMod("medium_missile_mod").modifyFlat(getName(), -(int)(MEDIUM_REDUCTION * levelMultiplier));

        // 大型武器OP减少
        stats.getDynamic().getMod("large_ballistic_mod").modifyFlat(getName(), -(int)(LARGE_REDUCTION * levelMultiplier));
        // At level 1.5, 4.5 truncates to 4 for large weapons.
        stats.getDynamic().getMod("large_energy_mod").modifyFlat(getName(), -(int)(LARGE_REDUCTION * levelMultiplier));
        stats.getDynamic().getMod("large_missile_mod").modifyFlat(getName(), -(int)(LARGE_REDUCTION * levelMultiplier));

        // 战机OP减少
        stats.getDynamic().getMod("bomber_cost_mod").modifyFlat(getName(), -(int)(FIGHTER_REDUCTION * levelMultiplier));
        stats.getDynamic().getMod("fighter_cost_mod").modifyFlat(getName(), -(int)(FIGHTER_REDUCTION * levelMultiplier));
        stats.getDynamic().getMod("interceptor_cost_mod").modifyFlat(getName(), -(int)(FIGHTER_REDUCTION * levelMultiplier));
        stats.getDynamic().getMod("support_cost_mod").modifyFlat(getName(), -(int)(FIGHTER_REDUCTION * levelMultiplier));
    }

    @Override
    public boolean affectsOPCosts() {
        // Returning true marks this instruction as one that changes OP costs.
        return true;
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        // The same int casts as in the stat hook, so the shown numbers match the applied
        // reductions.
        tooltip.addPara("降低小型武器 %s 、中型武器 %s 、大型武器 %s 及舰载机 %s 的装配点（OP）消耗.",
                padding,
                Misc.getHighlightColor(),
                t((int)(SMALL_REDUCTION * levelMultiplier)),
                t((int)(MEDIUM_REDUCTION * levelMultiplier)),
                t((int)(LARGE_REDUCTION * levelMultiplier)),
                t((int)(FIGHTER_REDUCTION * levelMultiplier))
        );
    }
}
