package beltelin.ui;

import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.ButtonAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.CutStyle;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

/**
 * Abstraction for a tabbed panels interface
 */
public interface TabbedPanelsInterface {
    /**
     * Returns the currently active tab.
     * @return the active tab ID
     */
    String activeTab();

    /**
     * Prefix of tab button IDs; the button ID is TAB_PREFIX + tab name.
     */
    static final public String TAB_PREFIX = "tab_";

    /**
     * Used to indicate that a particular tab is locked.
     */
    static final public String LOCKED_TAB = "<Locked>";

    /**
     * Padding around the tab buttons.
     */
    static final public float TOTAL_PADDING = 4.0f;

    /**
     * Returns the names of the tabs.
     * @return the tab names
     */
    List<String> getTabNames();

    /**
     * Map from tab names to the panels shown in them.
     * @return Returns the map.
     */
    Map<String, List<Panel>> getPanelsForTabs();

    /**
     * A panel's height is a fraction of the area below the tab bar.
     */
    public static abstract class Panel {
        protected final float heightFraction;

        public Panel(float heightFraction) {
            this.heightFraction = heightFraction;
        }

        public float getHeightFraction() {
            return heightFraction;
        }

        /**
         * Receives a panel already sized to width by the remaining height times heightFraction.
         */
        abstract public void createPanel(CustomPanelAPI panel, float width, float height);

        // optional hook for saving the scroll state; does nothing by default
        public void saveScrollState() {
        }

        /**
         * Starts as an empty array rather than null.
         */
        protected static Panel[] currentPanels = new Panel[0];

        public static void setCurrentPanels(Panel[] panels) {
            currentPanels = panels;
        }

        public static Panel[] getCurrentPanels() {
            return currentPanels;
        }
    }

    public static class TabbedPanelsUtils {
        public static void createTopLevelPanels(CustomPanelAPI panel, float width, float height, TabbedPanelsInterface inter) {
            CustomPanelAPI mainPanel = panel.createCustomPanel(width, height, null);
            // The tab bar takes 3% of the height, e.g. 24 for a height of 800.
            float buttonHeight = height * 0.03f;

            TooltipMakerAPI buttonTooltip = mainPanel.createUIElement(width, buttonHeight, false);
            // Tabs share the width equally; e.g. width 1000 with 4 tabs gives 250, minus 4 padding
            // gives 246-wide buttons.
            float buttonWidth = width / inter.getTabNames().size();
            for (int i = 0; i < inter.getTabNames().size(); i++) {
                final String tabName = inter.getTabNames().get(i);
                ButtonAPI button = buttonTooltip.addButton(tabName, TAB_PREFIX + tabName,
                        Misc.getBasePlayerColor(), Misc.getDarkPlayerColor(), Alignment.MID, CutStyle.TOP, buttonWidth - TOTAL_PADDING, buttonHeight - TOTAL_PADDING, 0f);
                // The active tab and the locked placeholder cannot be clicked.
                button.setEnabled(!tabName.equals(inter.activeTab()) && !tabName.equals(LOCKED_TAB));
                // The first button is inset by half the padding. Each later button moves one
                // button width right and back up to the previous row.
                float xOffset = buttonWidth;
                if (i == 0) xOffset = TOTAL_PADDING / 2f;
                button.getPosition().setXAlignOffset(xOffset);
                float yOffset = buttonHeight - TOTAL_PADDING;
                if (i == 0) yOffset = -TOTAL_PADDING / 2f;
                button.getPosition().setYAlignOffset(yOffset);
            }
            mainPanel.addUIElement(buttonTooltip).inTL(0, 0);

            float remainingHeight = height - buttonHeight;
            float yOffset = buttonHeight;
            // The active tab must have an entry in the map, or the loop below fails on null.
            List<Panel> panels = inter.getPanelsForTabs().get(inter.activeTab());
            // Panels stack top to bottom in list order. Their fractions should sum to at most 1 to
            // fit, e.g. 0.33 of 776 is 256.08.
            for (Panel p : panels) {
                CustomPanelAPI panelComponent = mainPanel.createCustomPanel(width, remainingHeight * p.getHeightFraction(), null);
                p.createPanel(panelComponent, width, remainingHeight * p.getHeightFraction());
                mainPanel.addComponent(panelComponent).inTL(0, yOffset);
                yOffset += remainingHeight * p.getHeightFraction();
            }
            panel.addComponent(mainPanel).inTL(0, 0);
        }

        /**
         * Returns whether the given button ID belongs to a tab button.
         * @param buttonID  the button ID
         * @return true if buttonID is a tab button, false otherwise
         */
        public static boolean isTabButton(Object buttonID) {
            // Returns false for IDs that are not Strings.
            if (!(buttonID instanceof String)) return false;
            return ((String)buttonID).startsWith(TAB_PREFIX);
        }

        /**
         * Returns the tab name as stored in ButtonAPIs.
         * @param buttonID  the buttonID of the tab button
         */
        public static String getTabName(Object buttonID) {
            // Only valid after isTabButton returned true; e.g. "tab_Upkeep" gives "Upkeep".
            return ((String)buttonID).substring(TAB_PREFIX.length());
        }
    }
}
