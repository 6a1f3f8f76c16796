// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.combat;

import java.util.HashMap;
import java.util.Map;

/** A ship's stats, each made on first use with base 0; the host's part sets the bases it needs. */
public class MutableShipStatsAPI {
    private final Map<String, MutableStat> stats = new HashMap<>();
    private final DynamicStatsAPI dynamic = new DynamicStatsAPI();

    /**
     * Every stat here starts at base 0, so until the caller sets a base, percent modifiers add
     * nothing and the value is just the flat sum times the mults; in the game a ship's stats take
     * their bases from its hull, and the damage-taken and time multipliers start at 1.
     */
    public MutableStat stat(String name) {
        return stats.computeIfAbsent(name, k -> new MutableStat(0f));
    }

    public DynamicStatsAPI getDynamic() {
        return dynamic;
    }

    public MutableStat getBallisticWeaponDamageMult() {
        return stat("BallisticWeaponDamageMult");
    }

    public MutableStat getEnergyWeaponDamageMult() {
        return stat("EnergyWeaponDamageMult");
    }

    public MutableStat getMissileWeaponDamageMult() {
        return stat("MissileWeaponDamageMult");
    }

    /**
     * Returns a MutableStat here, whereas in the game the hull, armor and weapon range bonuses are
     * StatBonus objects, not MutableStat.
     */
    public MutableStat getHullBonus() {
        return stat("HullBonus");
    }

    public MutableStat getArmorBonus() {
        return stat("ArmorBonus");
    }

    public MutableStat getPeakCRDuration() {
        return stat("PeakCRDuration");
    }

    public MutableStat getHullDamageTakenMult() {
        return stat("HullDamageTakenMult");
    }

    public MutableStat getArmorDamageTakenMult() {
        return stat("ArmorDamageTakenMult");
    }

    public MutableStat getShieldDamageTakenMult() {
        return stat("ShieldDamageTakenMult");
    }

    public MutableStat getTimeMult() {
        return stat("TimeMult");
    }

    public MutableStat getFluxDissipation() {
        return stat("FluxDissipation");
    }

    public MutableStat getBallisticRoFMult() {
        return stat("BallisticRoFMult");
    }

    public MutableStat getEnergyRoFMult() {
        return stat("EnergyRoFMult");
    }

    public MutableStat getMissileRoFMult() {
        return stat("MissileRoFMult");
    }

    public MutableStat getBallisticWeaponFluxCostMod() {
        return stat("BallisticWeaponFluxCostMod");
    }

    public MutableStat getEnergyWeaponFluxCostMod() {
        return stat("EnergyWeaponFluxCostMod");
    }

    public MutableStat getMissileWeaponFluxCostMod() {
        return stat("MissileWeaponFluxCostMod");
    }

    public MutableStat getWeaponTurnRateBonus() {
        return stat("WeaponTurnRateBonus");
    }

    public MutableStat getBeamWeaponTurnRateBonus() {
        return stat("BeamWeaponTurnRateBonus");
    }

    public MutableStat getMaxSpeed() {
        return stat("MaxSpeed");
    }

    public MutableStat getSuppliesPerMonth() {
        return stat("SuppliesPerMonth");
    }

    public MutableStat getFuelUseMod() {
        return stat("FuelUseMod");
    }

    public MutableStat getShieldArcBonus() {
        return stat("ShieldArcBonus");
    }

    public MutableStat getBallisticWeaponRangeBonus() {
        return stat("BallisticWeaponRangeBonus");
    }

    public MutableStat getEnergyWeaponRangeBonus() {
        return stat("EnergyWeaponRangeBonus");
    }

    public MutableStat getMissileWeaponRangeBonus() {
        return stat("MissileWeaponRangeBonus");
    }

    public MutableStat getNumFighterBays() {
        return stat("NumFighterBays");
    }

    public MutableStat getHardFluxDissipationFraction() {
        return stat("HardFluxDissipationFraction");
    }

    public MutableStat getSensorProfile() {
        return stat("SensorProfile");
    }

    public MutableStat getAcceleration() {
        return stat("Acceleration");
    }

    public MutableStat getDeceleration() {
        return stat("Deceleration");
    }

    public MutableStat getTurnAcceleration() {
        return stat("TurnAcceleration");
    }

    public MutableStat getMaxTurnRate() {
        return stat("MaxTurnRate");
    }

    public MutableStat getMaxBurnLevel() {
        return stat("MaxBurnLevel");
    }

    public MutableStat getCargoMod() {
        return stat("CargoMod");
    }

    public MutableStat getFuelMod() {
        return stat("FuelMod");
    }
}
