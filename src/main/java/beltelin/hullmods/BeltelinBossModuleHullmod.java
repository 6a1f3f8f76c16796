/*
 * Boosts a ship's weapon damage, hull, armor and peak CR time, scaled by the inverse of the value
 * from LUtils.getBossCompute().
 */
package beltelin.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import beltelin.faction.LUtils;

public class BeltelinBossModuleHullmod extends BaseHullMod {
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
		float computeBoost = 1f / LUtils.getBossCompute();
		// For example, a getBossCompute() of 0.5 gives computeBoost 2 and boostPercent 100, so
		// weapons get +60%, hull +20% and armor +5%.
		float boostPercent = 100f * (computeBoost - 1f);

		stats.getBallisticWeaponDamageMult().modifyPercent(id, boostPercent * 0.6f);
		stats.getEnergyWeaponDamageMult().modifyPercent(id, boostPercent * 0.6f);
		stats.getMissileWeaponDamageMult().modifyPercent(id, boostPercent * 0.6f);

		stats.getHullBonus().modifyPercent(id, boostPercent * 0.2f);
		stats.getArmorBonus().modifyPercent(id, boostPercent * 0.05f);
		// A flat +10000% makes peak CR duration 101 times its base, whatever the compute value.
		stats.getPeakCRDuration().modifyPercent(id, 10000f);
	}
}
