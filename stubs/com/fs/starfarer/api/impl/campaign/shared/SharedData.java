// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.impl.campaign.shared;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.econ.MonthlyReport;

/** The current game's shared data: this month's report. A new game gets new data. */
public class SharedData {
    private static SectorAPI owner;
    private static SharedData data;
    private final MonthlyReport currentReport = new MonthlyReport();

    public static SharedData getData() {
        if (data == null || owner != Global.getSector()) {
            owner = Global.getSector();
            data = new SharedData();
        }
        return data;
    }

    public MonthlyReport getCurrentReport() {
        return currentReport;
    }
}
