/*
 * Keeps the save-wide state of the instruction system: one loadout per hull mod whose id starts
 * with beltelin_instructions_, the unlocked level of each instruction, the research budget and
 * points, and running totals of credits spent. Callers reach the single instance through
 * getInstance, which stores it in the sector's persistent data under KEY. Loadout ids are also
 * hull mod ids, so a loadout's credit cost comes from counting non-mothballed player ships
 * carrying that hull mod and scaling the summed instruction costs exponentially.
 * InstructionsMonthlyCost reads getTotalMonthlyCreditCost each economy tick and, when credits run
 * short, zeroes the research budget and disables every loadout here.
 */
package beltelin.instructions;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import beltelin.LGlobals;

import lunalib.lunaSettings.LunaSettings;

public class InstructionsManager {

    /**
     * Per-hull-mod state: the names of installed instructions, an OP budget taken from the hull
     * mod's frigate cost, its sprite, and whether upkeep is charged. As an inner class, each
     * instance holds a reference to its manager.
     */
    public class HullmodLoadout {
        public final ArrayList<String> instructions = new ArrayList<>();
        public int maxOP;
        public String iconName;
        /**
         * Cleared for every loadout when the monthly tick finds too few credits; while false,
         * getCreditCostForLoadout returns 0 for it.
         */
        public boolean isEnabled = true;

        public HullmodLoadout(int maxOP, String iconName) {
            this.maxOP = maxOP;
            this.iconName = iconName;
        }

        // 辅助方法：获取特定组中已选指令的数量
        public int getNumberOfInstructionsInGroupSelected(Instruction.Group group) {
            // With restrictions ignored every group reads as empty, so group limits never block a
            // selection.
            if (LGlobals.ignoreRestrictions) return 0;
            int count = 0;
            for (String instructionName : instructions) {
                // The result is dereferenced directly, so each stored name must be one
                // Instructions.getInstruction can resolve.
                Instruction inst = Instructions.getInstruction(instructionName);
                if (inst.getGroup().equals(group)) {
                    count++;
                }
            }
            return count;
        }
    }

    private static String KEY = "beltelin_instructions";

    /**
     * Sorted by hull mod id, so getLoadoutIds and the upkeep tooltip list loadouts in the same
     * alphabetical order.
     */
    private SortedMap<String, HullmodLoadout> loadouts = new TreeMap<>();
    /**
     * Instructions absent from this map count as level 0, that is, locked.
     */
    private Map<String, Integer> instructionLevels = new HashMap<>();
    private Map<String, String> hullmodNames = new HashMap<>();

    /**
     * Kept either at 0 or at least at the current minimum by setResearchInvestmentPerMonth.
     */
    private int researchInvestmentPerMonth = 1000;
    private int researchPoints = 0;
    private int minimumResearchInvestmentPerMonth = 1000;
    private int totalRPGained = 0;

    private int totalEverResearchInvestment = 0;
    private int totalEverCreditCost = 0;

    /**
     * Refreshed from LunaLib settings only inside getCreditCostForLoadout; otherwise it keeps its
     * last value, starting at 1.
     */
    private float costMult = 1f;

    /**
     * Counts raises of the minimum investment; hasNewDialogue compares it with 1, 3 and 10.
     */
    private int minimumIncreasedTimes = 0;

    private static final float RESEARCH_PROGRESS_LOG = 1.4f;

    /**
     * One loadout per hull mod spec with the beltelin_instructions_ prefix, using the spec's
     * frigate cost as the OP budget and caching its display name for tooltips.
     */
    public InstructionsManager() {
        for (HullModSpecAPI mod : Global.getSettings().getAllHullModSpecs()) {
            if (mod.getId().startsWith("beltelin_instructions_")) {
                loadouts.put(mod.getId(), new HullmodLoadout(mod.getFrigateCost(), mod.getSpriteName()));
                hullmodNames.put(mod.getId(), mod.getDisplayName());
            }
        }

        instructionLevels = new HashMap<>();
    }

    /**
     * 获取指定ID的Loadout配置
     */
    public HullmodLoadout getLoadout(String loadoutId) {
        return loadouts.get(loadoutId);
    }

    public Set<String> getLoadoutIds() {
        return loadouts.keySet();
    }

    /**
     * 获取Loadout中已安装的指令列表
     */
    public ArrayList<Instruction> getInstructionsForLoadout(String loadoutId) {
        ArrayList<Instruction> instructions = new ArrayList<>();
        HullmodLoadout loadout = loadouts.get(loadoutId);
        // The id must be a key of loadouts, otherwise loadout is null and this loop throws.
        for (String instructionName : loadout.instructions) {
            instructions.add(Instructions.getInstruction(instructionName));
        }
        return instructions;
    }

    /**
     * 获取Loadout的最大OP限制
     */
    public int getMaxOPForLoadout(String loadoutId) {
        HullmodLoadout loadout = loadouts.get(loadoutId);
        return loadout.maxOP;
    }

    public String getHullmodName(String loadoutId) {
        return hullmodNames.get(loadoutId);
    }

    public int getInstructionLevel(String instructionName) {
        if (!instructionLevels.containsKey(instructionName)) {
            return 0;
        }

        return instructionLevels.get(instructionName);
    }

    public boolean isInstructionUnlocked(String instructionName) {
        if (getInstructionLevel(instructionName) > 0) {
            return true;
        }

        return false;
    }

    public void setInstructionLevel(String instructionName, int level) {
        Instruction instruction = Instructions.getInstruction(instructionName);
        // Only the upper bound is clamped: level 7 on an instruction whose max is 5 stores 5,
        // while lower values are stored as given.
        if (instruction.getMaxLevel() < level) {
            level = instruction.getMaxLevel();
        }

        instructionLevels.put(instructionName, level);
    }

    public int getResearchInvestmentPerMonth() {
        return researchInvestmentPerMonth;
    }

    public int getMinimumResearchInvestmentPerMonth() {
        return minimumResearchInvestmentPerMonth;
    }

    public void setMinimumResearchInvestmentPerMonth(int minimum) {
        minimumResearchInvestmentPerMonth = minimum;
        // The counter grows on every call, even when the value is then capped.
        minimumIncreasedTimes++;

        // The current investment is not raised here, so if it now sits below the minimum,
        // getResearchProgressPerMonth yields 0 until it is set again.
        if (minimumResearchInvestmentPerMonth >= 200000) minimumResearchInvestmentPerMonth = 200000;
    }

    public int getMinimumIncreasedTimes() {
        return minimumIncreasedTimes;
    }

    public void setResearchInvestmentPerMonth(int upkeep) {
        // Zero or less turns research off; a positive request below the minimum is lifted to it,
        // e.g. 500 with a minimum of 1000 becomes 1000.
        if (upkeep <= 0) {
            researchInvestmentPerMonth = 0;
        }
        else if (upkeep < minimumResearchInvestmentPerMonth) {
            researchInvestmentPerMonth = minimumResearchInvestmentPerMonth;
        }
        else {
            researchInvestmentPerMonth = upkeep;
        }
    }

    /**
     * 采用对数函数对研究投资转化为研究点数
     * @return 每月获得的研究点数
     */
    public float getResearchProgressPerMonth() {
        // Covers research switched off (0) and an investment left below a minimum raised later.
        if (researchInvestmentPerMonth < minimumResearchInvestmentPerMonth) {
            return 0f;
        }

        // Each factor of 1.4 over the minimum adds 5 points: investment equal to the minimum makes
        // the log term 1, giving 10; 1.4 times the minimum (1400 for 1000) makes it 2, giving 15.
        // Dividing by the float constant keeps the ratio in floating point.
        return (float) ((Math.log(researchInvestmentPerMonth / (minimumResearchInvestmentPerMonth / RESEARCH_PROGRESS_LOG)) / Math.log(RESEARCH_PROGRESS_LOG)) * 5f + 5f);
    }

    public int getResearchPoints() {
        return researchPoints;
    }

    public void addResearchPoints(int points) {
        // Negative amounts spend points; only gains are added to totalRPGained.
        researchPoints += points;
        if (points > 0) {
            totalRPGained += points;
        }
    }

    public int getTotalRPGained() {
        return totalRPGained;
    }

    public int getResearchCost(String instructionName) {
        Instruction instruction = Instructions.getInstruction(instructionName);
        // Cost grows with the current level on a base-1.7 logarithm: level 0 gives 1 times the RP
        // multiplier, level 1 about 1.87 times, truncated to int, so a multiplier of 10 costs 10
        // then 18.
        return (int) ((Math.log(1.7 + getInstructionLevel(instructionName)) / Math.log(1.7)) * instruction.getRpMult());
    }

    public int getCurrentOPForLoadout(String loadoutId) {
        // Reports zero OP used when restrictions are ignored, so any instruction fits.
        if (LGlobals.ignoreRestrictions) return 0;
        HullmodLoadout loadout = loadouts.get(loadoutId);
        int currentOP = 0;
        for (String instructionName : loadout.instructions) {
            Instruction instruction = Instructions.getInstruction(instructionName);
            currentOP += instruction.getOpCost();
        }
        return currentOP;
    }

    public int getCostForLoadout(String loadoutId) {
        HullmodLoadout loadout = loadouts.get(loadoutId);
        // maxOP / 5 is integer division before the power: maxOP 20 gives 4^1.5 = 8, maxOP 12 gives
        // 2^1.5 ≈ 2.83, truncated to 2.
        return (int) Math.pow((loadout.maxOP / 5), 1.5);
    }

    /**
     * Weight each ship of a hull size adds to the exponent in getCreditCostForLoadout; the tooltip
     * shows the same values.
     */
    private static Map<ShipAPI.HullSize, Float> COST_MULTIPLIERS = new HashMap<>();
    private static float COST_EXPONENT;

    static {
        COST_MULTIPLIERS.put(ShipAPI.HullSize.FRIGATE, 2f);
        COST_MULTIPLIERS.put(ShipAPI.HullSize.DESTROYER, 3f);
        COST_MULTIPLIERS.put(ShipAPI.HullSize.CRUISER, 4f);
        COST_MULTIPLIERS.put(ShipAPI.HullSize.CAPITAL_SHIP, 5f);
        COST_EXPONENT = 1.3f;
    }

    public int getBaseCostForLoadout(String loadoutId) {
        int creditCost = 0;
        HullmodLoadout loadout = loadouts.get(loadoutId);
        for (String instructionName : loadout.instructions) {
            Instruction instruction = Instructions.getInstruction(instructionName);
            creditCost += instruction.getCreditsCost();
        }

        // A negative sum of instruction credit costs is floored at 0.
        if (creditCost < 0) {
            creditCost = 0;
        }

        return creditCost;
    }

    /**
     * Counts player-fleet members of one hull size carrying the loadout id as a hull mod, skipping
     * null members, members without a ship name, null variants, mothballed ships and variants with
     * no hull mod collection.
     */
    private int countShipsWithLoadout(String loadoutId, CampaignFleetAPI fleet, ShipAPI.HullSize hullSize) {
        int shipCount = 0;

        for (FleetMemberAPI member : fleet.getMembersWithFightersCopy()) {
            if (member == null) {
                continue;
            }
            if (member.getShipName() == null) {
                continue;
            }
            ShipVariantAPI variant = member.getVariant();
            if (variant != null) {
                if (variant.getHullSize() != hullSize) {
                    continue;
                }
                if (member.isMothballed()) {
                    continue;
                }
                Collection<String> hullmods = variant.getHullMods();
                if (hullmods == null) {
                    continue;
                }
                if (hullmods.contains(loadoutId)) {
                    shipCount++;
                }
            }
        }
        return shipCount;
    }

    public int getCreditCostForLoadout(String loadoutId) {
        int creditCost = getBaseCostForLoadout(loadoutId);

        HullmodLoadout loadout = loadouts.get(loadoutId);
        // Disabled loadouts cost nothing however many ships use them.
        if (!loadout.isEnabled) {
            return 0;
        }

        int multiplier = 0;
        CampaignFleetAPI fleet = Global.getSector().getPlayerFleet();
        for (ShipAPI.HullSize size : COST_MULTIPLIERS.keySet()) {
            // Weighted ship count: one frigate (2) and one cruiser (4) give 6; the compound
            // assignment narrows the float product back to int.
            multiplier += countShipsWithLoadout(loadoutId, fleet, size) * COST_MULTIPLIERS.get(size);
        }

        // No ship carries the hull mod, so the cost is 0 and the settings lookup below is skipped.
        if (multiplier == 0) {
            return 0;
        }

        if (Global.getSettings().getModManager().isModEnabled("lunalib")) {
            costMult = LunaSettings.getFloat("beltelin", "beltelin_costmulttemplate");
        }

        // Exponential in the weighted count: base 100 with multiplier 6 gives 100 * 1.3^6 ≈
        // 482.68, truncated to 482 at costMult 1.
        return (int) (creditCost * Math.pow(COST_EXPONENT, multiplier) * costMult);
    }

    /**
     * Arguments are evaluated left to right, so getCreditCostForLoadout runs before costMult is
     * read and the shown multiplier is the one it may have just refreshed.
     */
    public void addCreditCostForLoadoutTooltip(TooltipMakerAPI tooltip, String loadoutId) {
        CampaignFleetAPI fleet = Global.getSector().getPlayerFleet();

        tooltip.addPara("成本: %s = 基础成本 [%s] * %s^(%s * 护卫舰数量 [%s] + %s * 驱逐舰数量 [%s] + %s * 巡洋舰数量 [%s] + %s * 主力舰数量 [%s]) * 设置的成本系数 [%s]\n 若未启用模板或无舰船使用则成本为0.",
                0f,
                Misc.getHighlightColor(),
                Misc.getDGSCredits(getCreditCostForLoadout(loadoutId)),
                Misc.getDGSCredits(getBaseCostForLoadout(loadoutId)),
                COST_EXPONENT + "",
                COST_MULTIPLIERS.get(ShipAPI.HullSize.FRIGATE) + "",
                countShipsWithLoadout(loadoutId, fleet, ShipAPI.HullSize.FRIGATE) + "",
                COST_MULTIPLIERS.get(ShipAPI.HullSize.DESTROYER) + "",
                countShipsWithLoadout(loadoutId, fleet, ShipAPI.HullSize.DESTROYER) + "",
                COST_MULTIPLIERS.get(ShipAPI.HullSize.CRUISER) + "",
                countShipsWithLoadout(loadoutId, fleet, ShipAPI.HullSize.CRUISER) + "",
                COST_MULTIPLIERS.get(ShipAPI.HullSize.CAPITAL_SHIP) + "",
                countShipsWithLoadout(loadoutId, fleet, ShipAPI.HullSize.CAPITAL_SHIP) + "",
                costMult + "");
    }

    public void addLiminalityUpkeepTooltip(TooltipMakerAPI tooltip, float pad) {
        tooltip.setParaFontColor(Misc.getTextColor());

        tooltip.addPara("研究投资: %s", pad * 2f, Misc.getHighlightColor(), Misc.getDGSCredits(getResearchInvestmentPerMonth()));

        // Lists only loadouts whose hull mod the player knows, while the total below sums every
        // loadout; each line's hover tooltip captures loadoutId and rebuilds the formula when
        // shown.
        for (String loadoutId : getLoadoutIds()) {
            if (Global.getSector().getCharacterData().knowsHullMod(loadoutId)) {
                tooltip.addPara("维护 %s: %s", pad, Misc.getHighlightColor(), getHullmodName(loadoutId), Misc.getDGSCredits(getCreditCostForLoadout(loadoutId)));
                tooltip.addTooltipToPrevious(new LGlobals.InfoTooltip() {
                         @Override
                         public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam) {
                            addCreditCostForLoadoutTooltip(tooltip, loadoutId);
                         }
                    }, TooltipMakerAPI.TooltipLocation.BELOW);
            }
        }

        tooltip.setParaFontColor(LGlobals.liminalityColor);
        tooltip.addImage(Global.getSettings().getSpriteName("icons", "beltelin_line"), 100f, pad);
        tooltip.addPara("每月总维护费用: %s", pad, Misc.getHighlightColor(), Misc.getDGSCredits(getTotalMonthlyCreditCost()));
        // Restores the default paragraph colour so text added after this method is not tinted.
        tooltip.setParaFontColor(Misc.getTextColor());
    }

    public int getTotalMonthlyCreditCost() {
        // Research budget plus every loadout's current credit cost, so disabled or unused loadouts
        // add 0.
        int total = getResearchInvestmentPerMonth();

        for (String loadoutId : loadouts.keySet()) {
            total += getCreditCostForLoadout(loadoutId);
        }

        return total;
    }

    /**
     * Accumulates only the loadout share of upkeep; the tick passes 1 / economyIterPerMonth, and
     * each tick's cast to int drops the fraction.
     */
    public void addTotalEverCreditCost(float fraction) {
        int total = 0;

        for (String loadoutId : loadouts.keySet()) {
            total += getCreditCostForLoadout(loadoutId);
        }

        totalEverCreditCost += (int) (total * fraction);
    }

    public void addTotalEverResearchInvestment(float fraction) {
        totalEverResearchInvestment += (int) (getResearchInvestmentPerMonth() * fraction);
    }

    public int getTotalEverCreditCost() {
        return totalEverCreditCost;
    }

    public int getTotalEverResearchInvestment() {
        return totalEverResearchInvestment;
    }

    public boolean isIncompatible(HullmodLoadout loadout, Instruction test) {
        for (String instructionId : loadout.instructions) {
            Instruction instruction = Instructions.getInstruction(instructionId);
            // Checks both directions, so a conflict declared on either instruction alone is
            // enough.
            if (instruction.isIncompatible(test) || test.isIncompatible(instruction)) {
                return true;
            }
        }

        return false;
    }

    public int getBeltelinIncreases() {
        return minimumIncreasedTimes;
    }

    /**
     * True while a dialogue milestone is reached but its memory flag is unset: the opening one,
     * then after the first, third and tenth raise of the minimum.
     */
    public boolean hasNewDialogue() {
        if (!Global.getSector().getMemoryWithoutUpdate().getBoolean("$beltelinSeenStarting")) {
            return true;
        }

        if (minimumIncreasedTimes > 0 && !Global.getSector().getMemoryWithoutUpdate().getBoolean("$beltelinSeenIncreased")) {
            return true;
        }

        if (minimumIncreasedTimes >= 3 && !Global.getSector().getMemoryWithoutUpdate().getBoolean("$beltelinSeenIncreasedThree")) {
            return true;
        }

        if (minimumIncreasedTimes >= 10 && !Global.getSector().getMemoryWithoutUpdate().getBoolean("$beltelinSeenIncreasedTen")) {
            return true;
        }

        return false;
    }

    public static InstructionsManager getInstance() {
        // Created on first use in a sector and stored in its persistent data, so later calls
        // return that same object.
        if (!Global.getSector().getPersistentData().containsKey(KEY)) {
            Global.getLogger(InstructionsManager.class).info("需为临界体创建新的持久化数据.");
            Global.getSector().getPersistentData().put(KEY, new InstructionsManager());
        }

        return (InstructionsManager) Global.getSector().getPersistentData().get(KEY);
    }
}
