/*
 * Multiplies a ship's armor by 1 plus 0.1 times the level multiplier and shows that factor in its
 * tooltip.
 */
package beltelin.instructions;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

class HeavyArmorInst extends Instruction {
    private static final float ARMOR_BONUS = 0.1f;

    public HeavyArmorInst() {
        super("heavy_armor", 5, 125, 1, Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize size, MutableShipStatsAPI stats, String id, float mult) {
        // At the top STANDARD multiplier of 3 the factor is 1.3, that is 30% more armor.
        stats.getArmorBonus().modifyMult(getName(), 1f + ARMOR_BONUS * mult);
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tt, float pad, float mult) {
        // tX rounds to two decimals, so a multiplier of 2 renders as "1.2x".
        tt.addPara("增加装甲至 %s .", pad, Misc.getHighlightColor(),
                tX(1f + ARMOR_BONUS * mult)
        );
    }
}
