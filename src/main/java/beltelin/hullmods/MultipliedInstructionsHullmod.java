/*
 * Applies every instruction except the NEGATIVE group at its maximum level, scaled by a fixed
 * factor from each subclass. It has no loadout or enabled check and no per-level lookup. Every
 * hook walks the full Instructions list and skips NEGATIVE ones and those lacking the hook, and
 * the combat hook also adds a jitter effect. It can go on any ship and always reports an OP cost
 * effect.
 */
package beltelin.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import beltelin.LGlobals;
import beltelin.instructions.Instruction;
import beltelin.instructions.Instructions;

public abstract class MultipliedInstructionsHullmod extends BaseHullMod {
	public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
		for (Instruction i : Instructions.getInstructions()) {
			if (i.getGroup() == Instruction.Group.NEGATIVE) continue;
			// For example, with a subclass factor of 1.5 every instruction runs at 1.5 times its
			// maximum-level strength.
			float effectMultiplier = i.getMaxLevelMultiplier() * effectMultiplier();
			i.applyEffectsBeforeShipCreation(hullSize, stats, id, effectMultiplier);
		}
	}

	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		for (Instruction i : Instructions.getInstructions()) {
			if (i.getGroup() == Instruction.Group.NEGATIVE || !i.hasApplyEffectsAfterShipCreation()) continue;
			float effectMultiplier = i.getMaxLevelMultiplier() * effectMultiplier();
			i.applyEffectsAfterShipCreation(ship, id, effectMultiplier);
		}
	}

	public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {
		for (Instruction i : Instructions.getInstructions()) {
			if (i.getGroup() == Instruction.Group.NEGATIVE || !i.hasApplyEffectsToFighterSpawnedByShip()) continue;
			float effectMultiplier = i.getMaxLevelMultiplier() * effectMultiplier();
			i.applyEffectsToFighterSpawnedByShip(fighter, ship, id, effectMultiplier);
		}
	}

	public void advanceInCombat(ShipAPI ship, float amount) {
		for (Instruction i : Instructions.getInstructions()) {
			if (i.getGroup() == Instruction.Group.NEGATIVE || !i.hasAdvanceInCombat()) continue;
			float effectMultiplier = i.getMaxLevelMultiplier() * effectMultiplier();
			i.advanceInCombat(ship, amount, effectMultiplier);
		}

		// Both jitter calls run every combat frame after the instructions, keyed by this hullmod
		// instance.
		ship.setJitter(this, LGlobals.jitterColor, 1f, 2, 0f, 15f);
		ship.setJitterUnder(this, LGlobals.jitterUnderColor, 1f, 10, 0f, 45f);
	}

	public String getDescriptionParam(int index, HullSize hullSize) {
		if (index == 0) return "all";
		else if (index == 1) return (int)(100 * effectMultiplier()) + "%";
		return null;
	}

	public boolean isApplicableToShip(ShipAPI ship) {
		return true;
	}

	public boolean affectsOPCosts() {
		return true;
	}

	protected abstract float effectMultiplier();
}
