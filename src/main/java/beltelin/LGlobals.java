/*
 * Holds shared static state for the UI: a set of fixed colors, a dialog key, a restriction flag, a
 * docking check for the open interaction dialog, a base tooltip class and a Roman numeral
 * converter. Each member is static and independent of the others, so nothing needs to be called in
 * a particular order.
 */
package beltelin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.TreeMap;

public class LGlobals {
    public static Color liminalityColor = new Color(255, 165, 0, 255);
    public static Color liminalityHighlightColor = new Color(255, 200, 100, 255);
    public static Color liminalityDarkColor = new Color(150, 90, 0, 255);
    public static Color liminalityDarkGreenColor = new Color(0, 90, 0, 255);
    /**
     * Derived once at class load from the game's text color: red +50 and green +30, each clamped
     * to 255, with blue unchanged. For example, a red of 220 gives 270, which clamps to 255.
     */
    public static Color liminalityTextColor = new Color(Math.min(255, Misc.getTextColor().getRed() + 50),
            Math.min(255, Misc.getTextColor().getGreen() + 30),
            Math.min(255, Misc.getTextColor().getBlue()),
            255);
    public static Color instructionColor = new Color(155, 255, 0, 255);
    public static Color jitterColor = new Color(255, 165, 0, 45);
    public static Color jitterUnderColor = new Color(255, 165, 0, 35);
    public static String researchTeamDialog = "LiminalityResearchTeamDialog";
    public static boolean ignoreRestrictions = false;

    /**
     * Returns true only if all of these hold: an interaction dialog is open, its target has a
     * market, the target's "$tradeMode" memory value is set and not NONE, and the market has an
     * industry whose spec is tagged "station" or "spaceport". Any missing link returns false.
     */
    public static boolean playerIsDocked() {
        CampaignUIAPI ui = Global.getSector().getCampaignUI();
        if (ui == null || ui.getCurrentInteractionDialog() == null) return false;
        SectorEntityToken sel = ui.getCurrentInteractionDialog().getInteractionTarget();
        if (sel == null) return false;
        MarketAPI selMarket = sel.getMarket();
        if (selMarket == null) return false;
        Object tradeModeOpen = sel.getMemory().get("$tradeMode");
        // The memory value may hold either the enum constant or its string name, so both forms of
        // NONE are checked.
        if (tradeModeOpen == null || tradeModeOpen.equals(CampaignUIAPI.CoreUITradeMode.NONE) || tradeModeOpen.equals("NONE")) return false;

        // docked only if the market has a station or spaceport
        for (Industry ind : selMarket.getIndustries()) {
            if (ind.getSpec().hasTag("station") || ind.getSpec().hasTag("spaceport")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Base for simple tooltips that cannot expand and are fixed at 300 pixels wide. Subclasses
     * only supply createTooltip.
     */
    public static abstract class InfoTooltip implements TooltipMakerAPI.TooltipCreator {
        @Override
        public boolean isTooltipExpandable(Object tooltipParam) {
            return false;
        }

        @Override
        public float getTooltipWidth(Object tooltipParam) {
            return 300f;
        }

        @Override
        public abstract void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam);
    }

    /**
     * A TreeMap, so floorKey can find the largest symbol value that does not exceed the remaining
     * number.
     */
    private static final TreeMap<Integer, String> romanNumerals = new TreeMap<Integer, String>();

    static {
        romanNumerals.put(1000, "M");
        romanNumerals.put(900, "CM");
        romanNumerals.put(500, "D");
        romanNumerals.put(400, "CD");
        romanNumerals.put(100, "C");
        romanNumerals.put(90, "XC");
        romanNumerals.put(50, "L");
        romanNumerals.put(40, "XL");
        romanNumerals.put(10, "X");
        romanNumerals.put(9, "IX");
        romanNumerals.put(5, "V");
        romanNumerals.put(4, "IV");
        romanNumerals.put(1, "I");
    }

    /**
     * Works recursively: it takes the largest key not above the number, appends its symbol and
     * recurses on the remainder. For 1994: M (994 left), CM (94), XC (4), IV, giving "MCMXCIV".
     * Below 1 there is no floor key, so unboxing the null throws NullPointerException.
     */
    public final static String toRoman(int number) {
        int largest = romanNumerals.floorKey(number);
        if (number == largest) return romanNumerals.get(number);
        return romanNumerals.get(largest) + toRoman(number - largest);
    }
}
