/*
 * Base for every instruction: it stores the id, costs, group and localized text, and maps a level
 * to a multiplier that subclasses use to scale both their stat changes and their tooltip numbers.
 * The int-level tooltip overloads convert the level to a multiplier and pass it on, and the
 * hull-size form falls back to the size-free form unless a subclass overrides it. The credit cost
 * reads the current level from the InstructionsManager singleton. The optional combat hooks are
 * empty, and each has a paired has... flag that returns false by default.
 */
package beltelin.instructions;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

public abstract class Instruction {
    private final String name, displayName, description;
    private final int opCost, rpMult;
    protected final int creditsCost;
    private final Group group;

    /**
     * Both text lookups run here, so instances can only be built once Global.getSettings() is
     * available.
     */
    public Instruction(String name, int opCost, int creditsCost, int rpMult, Group group) {
        this.name = name;
        // The display name and the description both come from the "beltelin_instructions" settings
        // category, under the keys "<name>_name" and "<name>".
        displayName = Global.getSettings().getString("beltelin_instructions", name + "_name");
        this.opCost = opCost;
        this.creditsCost = creditsCost;
        this.description = Global.getSettings().getString("beltelin_instructions", name);
        this.rpMult = rpMult;
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getOpCost() {
        return opCost;
    }

    public int getCreditsCost() {
        // The cast truncates: base 100 at STANDARD level 4 has multiplier log4(7) ≈ 1.404, squared
        // ≈ 1.970, giving 197.
        return (int) (creditsCost * getCreditsCostMultiplier());
    }

    public float getCreditsCostMultiplier() {
        // The level is looked up by name each call, so the cost follows the manager's current
        // state.
        final int level = InstructionsManager.getInstance().getInstructionLevel(getName());
        // LOGISTIC and SPECIAL cube the level multiplier, so level 3 (multiplier 2) costs 8 times
        // the base; other groups square it.
        if (group == Group.SPECIAL || group == Group.LOGISTIC) {
            return (float) Math.pow(getLevelMultiplier(level), 3);
        }
        return (float) Math.pow(getLevelMultiplier(level), 2);
    }

    public float getMaxCreditsCostMultiplier() {
        // Same exponent rule at max level: STANDARD gives 3² = 9, LOGISTIC and SPECIAL 2³ = 8,
        // NEGATIVE 1.
        if (group == Group.SPECIAL || group == Group.LOGISTIC) {
            return (float) Math.pow(getMaxLevelMultiplier(), 3);
        }
        return (float) Math.pow(getMaxLevelMultiplier(), 2);
    }

    public String getDescription() {
        return description;
    }

    public int getRpMult() {
        return rpMult;
    }

    public Group getGroup() {
        return group;
    }

    /**
     * levelMultiplier is the value getLevelMultiplier produced, not the raw level.
     */
    public abstract void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier);

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id, float levelMultiplier) {
    }

    public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id, float levelMultiplier) {
    }

    public void advanceInCombat(ShipAPI ship, float amount, float levelMultiplier) {
    }

    public void getEffectDescription(TooltipMakerAPI tooltip, float pad, ShipAPI.HullSize size, int level) {
        getEffectDescription(tooltip, pad, size, getLevelMultiplier(level));
    }

    public void getEffectDescription(TooltipMakerAPI tooltip, float pad, int level) {
        getEffectDescription(tooltip, pad, getLevelMultiplier(level));
    }

    public void getEffectDescription(TooltipMakerAPI tt, float pad, ShipAPI.HullSize size, float mult) {
        getEffectDescription(tt, pad, mult);
    }

    public abstract void getEffectDescription(TooltipMakerAPI tt, float pad, float mult);

    public boolean hasApplyEffectsAfterShipCreation() {
        return false;
    }

    public boolean hasApplyEffectsToFighterSpawnedByShip() {
        return false;
    }

    public boolean hasAdvanceInCombat() {
        return false;
    }

    public boolean affectsOPCosts() {
        return false;
    }

    public boolean isIncompatible(Instruction i) {
        return false;
    }

    public String illustrationName() {
        return Global.getSettings().getSpriteName("illustrations", "beltelin_" + name);
    }

    public String i(int value) {
        return value + "";
    }

    public String t(float value) {
        // Truncates toward zero, so 67.5 becomes "67".
        return (int) value + "";
    }

    public String tP(float value) {
        // Rounds half up on the percent, so 0.125 becomes "13%".
        return Math.round(value * 100) + "%";
    }

    public String tX(float value) {
        // 1.3 becomes 130 / 100f, printed "1.3x".
        return Math.round(value * 100) / 100f + "x";
    }

    public int getMaxLevel() {
        switch (group) {
            case STANDARD:
                return 60;
            case NEGATIVE:
                return 1;
            case LOGISTIC:
                return 3;
            case SPECIAL:
                return 3;
        }
        return 0;
    }

    public float getLevelMultiplier(int level) {
        switch (group) {
            case STANDARD:
                // Level 60 is pinned to 3 because the formula, log base 4 of (level + 3), gives
                // log4(63) ≈ 2.99 there; level 1 gives 1, level 13 gives 2, and min caps anything
                // past level 61.
                if (level == 60)
                    return 3f;
                return Math.min(3f, (float) (Math.log(4 + level - 1f) / Math.log(4)));
            case NEGATIVE:
                return 1f;
            case LOGISTIC:
            case SPECIAL:
                // Linear steps of 0.5: level 1 gives 1, level 2 gives 1.5, level 3 gives 2.
                return (level - 1) * 0.5f + 1f;
        }
        return 1f;
    }

    public float getMaxLevelMultiplier() {
        return getLevelMultiplier(getMaxLevel());
    }

    public enum Group {
        STANDARD, NEGATIVE, LOGISTIC, SPECIAL
    }
}
