// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign.listeners;

/** Told of each economy tick ("economyIterPerMonth" a month) and of the month's end. */
public interface EconomyTickListener {
    void reportEconomyTick(int iterIndex);

    void reportEconomyMonthEnd();
}
