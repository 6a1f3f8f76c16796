// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.util.LinkedHashMap;
import java.util.Map;

/** This month's finance report: nodes by id, made on first use. */
public class MonthlyReport {
    public static class FDNode {
        public String name;
        public Object custom;
        public TooltipMakerAPI.TooltipCreator tooltipCreator;
        public float upkeep;
        public String icon;
    }

    public final Map<String, FDNode> nodes = new LinkedHashMap<>();

    public FDNode getNode(String id) {
        return nodes.computeIfAbsent(id, k -> new FDNode());
    }
}
