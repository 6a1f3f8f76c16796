/*
 * Holds a static registry of every instruction instance keyed by name, plus a per-group index and
 * per-group display data such as slot limit, color and title. Both maps are built once during
 * class initialization; the group index is filled from the registry, so each group's list keeps
 * registration order while the groups themselves sort in enum order. showGroup combines the title,
 * color and limit into a tooltip header.
 */
package beltelin.instructions;

import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import beltelin.LGlobals;

public class Instructions {
    /**
     * LinkedHashMap keeps insertion order, which getInstructions and the group lists inherit; each
     * line builds one instance only to read its name and stores a second, and a repeated name
     * would replace the value yet keep the first position.
     */
    private static final Map<String, Instruction> INSTRUCTION_MAP = new LinkedHashMap<String, Instruction>() {{
        put(new BadMissile().getName(), new BadMissile());
        put(new BadEnergy().getName(), new BadEnergy());
        put(new BadBallistic().getName(), new BadBallistic());
        put(new BadFlux().getName(), new BadFlux());
        put(new ShipDrive().getName(), new ShipDrive());

        put(new HeavyArmorInst().getName(), new HeavyArmorInst());
        put(new InsulatedEnginesInst().getName(), new InsulatedEnginesInst());
        put(new HighMaintenanceInst().getName(), new HighMaintenanceInst());
        put(new FluxShuntInst().getName(), new FluxShuntInst());
        put(new ExtendedShieldInst().getName(), new ExtendedShieldInst());
        put(new NegativeOPInst().getName(), new NegativeOPInst());
        put(new NegativeCostInst().getName(), new NegativeCostInst());
        put(new WeaponRangeInst().getName(), new WeaponRangeInst());
        put(new WeaponDamageInst().getName(), new WeaponDamageInst());
        put(new SalvageGantryInst().getName(), new SalvageGantryInst());
        put(new GroundAttackInst().getName(), new GroundAttackInst());
        put(new BadTurrets().getName(), new BadTurrets());
        put(new ManeuverabilityInst().getName(), new ManeuverabilityInst());
        put(new FighterDefense().getName(), new FighterDefense());
        put(new FighterRecoveryInst().getName(), new FighterRecoveryInst());
        put(new BurnDriveInst().getName(), new BurnDriveInst());
        put(new EfficiencyInst().getName(), new EfficiencyInst());
        put(new CargoExpansionInst().getName(), new CargoExpansionInst());
        put(new RuggedConstructionInst().getName(), new RuggedConstructionInst());
        put(new WeaponOPReductionInst().getName(), new WeaponOPReductionInst());
        put(new MissileReloadInst().getName(), new MissileReloadInst());
        put(new FighterBayInst().getName(), new FighterBayInst());
        put(new TimeFlowInst().getName(), new TimeFlowInst());

        put(new RegenInst().getName(), new RegenInst());
        put(new DamageCapInst().getName(), new DamageCapInst());
    }};

    /**
     * Must stay below INSTRUCTION_MAP because static initializers run in textual order; TreeMap
     * orders keys by enum ordinal, STANDARD, NEGATIVE, LOGISTIC, SPECIAL, and a group with no
     * instructions gets no key.
     */
    private static final SortedMap<Instruction.Group, List<Instruction>> GROUP_INSTRUCTION_MAP
            = new TreeMap<Instruction.Group, List<Instruction>>() {{
        for (Instruction instruction : INSTRUCTION_MAP.values()) {
            List<Instruction> group = get(instruction.getGroup());
            if (group == null) {
                group = new ArrayList<>();
                put(instruction.getGroup(), group);
            }
            group.add(instruction);
        }
    }};

    public static Instruction getInstruction(String s) {
        // Returns null for a name not registered.
        return INSTRUCTION_MAP.get(s);
    }

    public static List<Instruction> getInstructions() {
        // Returns a fresh copy, so callers can change the list without touching the registry.
        return new ArrayList<>(INSTRUCTION_MAP.values());
    }

    public static List<Instruction.Group> getGroups() {
        // Lists only groups that have at least one registered instruction.
        return new ArrayList<>(GROUP_INSTRUCTION_MAP.keySet());
    }

    public static List<Instruction> getInstructions(Instruction.Group group) {
        // Hands back the internal list itself, so caller edits change the index; yields null for a
        // group with no instructions.
        return GROUP_INSTRUCTION_MAP.get(group);
    }

    public static int getMaxInstructionsInGroup(Instruction.Group group) {
        // These limits feed the count shown by showGroup.
        switch (group) {
            case STANDARD:
                return 5;
            case NEGATIVE:
                return 4;
            case LOGISTIC:
                return 1;
            case SPECIAL:
                return 1;
        }
        return 0;
    }

    public static Color getGroupColor(Instruction.Group group) {
        switch (group) {
            case STANDARD:
                return Misc.getBasePlayerColor();
            case NEGATIVE:
                return Misc.getNegativeHighlightColor();
            case LOGISTIC:
                return LGlobals.liminalityColor;
            case SPECIAL:
                return LGlobals.liminalityHighlightColor;
        }
        return Misc.getBasePlayerColor();
    }

    public static String getGroupTitle(Instruction.Group group) {
        switch (group) {
            case STANDARD:
                return "标准";
            case NEGATIVE:
                return "负面";
            case LOGISTIC:
                return "高级后勤";
            case SPECIAL:
                return "独特";
        }
        return "标准";
    }

    public static void showGroup(TooltipMakerAPI tooltip, Instruction.Group group) {
        Color color = getGroupColor(group);
        // The group color applies only to the title paragraph; the next line restores the base
        // color for later text.
        tooltip.setParaFontColor(color);

        tooltip.addPara(getGroupTitle(group) + " 指令", 10f);
        tooltip.setParaFontColor(Misc.getBasePlayerColor());// Reset

        // Each %s gets its own highlight: the group color for the count and the instruction color
        // for the second value.
        tooltip.addPara("单个模板最多容纳 %s 种 %s 效果.", 10f,
                new Color[]{color, LGlobals.instructionColor},
                Instructions.getMaxInstructionsInGroup(group) + "", "指令"
        );

    }
}
