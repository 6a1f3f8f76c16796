/*
 * Applies the instructions of one loadout to a ship: weapon and stat effects before ship creation,
 * then the later ship, fighter and combat hooks. Every hook looks up the loadout by this hullmod's
 * spec id in the InstructionsManager singleton, so the concrete subclass only selects which
 * loadout is used. Each hook returns early when that loadout is disabled. Otherwise each
 * instruction gets a multiplier taken from the player's current level for that instruction. The
 * tooltip lists each instruction's effect even while the loadout is disabled, after a disabled
 * notice.
 */
package beltelin.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;

import beltelin.LGlobals;
import beltelin.instructions.Instruction;
import beltelin.instructions.InstructionsManager;

public abstract class InstructionsHullmod extends BaseHullMod {
	public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
		InstructionsManager manager = InstructionsManager.getInstance();
		// A disabled loadout applies nothing, and the later hooks check the same flag so effects
		// stay consistent.
		if (!manager.getLoadout(spec.getId()).isEnabled) return;

		for (Instruction i : getInstructions()) {
			int level = manager.getInstructionLevel(i.getName());
			// The level is looked up by instruction name, so the same instruction shares one level
			// across all loadouts.
			float effectMultiplier = i.getLevelMultiplier(level);
			i.applyEffectsBeforeShipCreation(hullSize, stats, id, effectMultiplier);
		}
	}

	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		InstructionsManager manager = InstructionsManager.getInstance();
		if (!manager.getLoadout(spec.getId()).isEnabled) return;

		for (Instruction i : getInstructions()) {
			// Instructions without this hook are skipped, so they are neither called nor given a
			// multiplier.
			if (!i.hasApplyEffectsAfterShipCreation()) continue;

			int level = manager.getInstructionLevel(i.getName());
			float effectMultiplier = i.getLevelMultiplier(level);
			i.applyEffectsAfterShipCreation(ship, id, effectMultiplier);
		}
	}

	public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {
		InstructionsManager manager = InstructionsManager.getInstance();
		if (!manager.getLoadout(spec.getId()).isEnabled) return;

		for (Instruction i : getInstructions()) {
			if (!i.hasApplyEffectsToFighterSpawnedByShip()) continue;

			int level = manager.getInstructionLevel(i.getName());
			float effectMultiplier = i.getLevelMultiplier(level);
			i.applyEffectsToFighterSpawnedByShip(fighter, ship, id, effectMultiplier);
		}
	}

	public void advanceInCombat(ShipAPI ship, float amount) {
		InstructionsManager manager = InstructionsManager.getInstance();
		if (!manager.getLoadout(spec.getId()).isEnabled) return;

		for (Instruction i : getInstructions()) {
			if (!i.hasAdvanceInCombat()) continue;

			int level = manager.getInstructionLevel(i.getName());
			float effectMultiplier = i.getLevelMultiplier(level);
			i.advanceInCombat(ship, amount, effectMultiplier);
		}
	}

	public void addPostDescriptionSection(TooltipMakerAPI tooltip, HullSize hullSize, ShipAPI ship, float width,
		boolean isForModSpec) {
		InstructionsManager manager = InstructionsManager.getInstance();
		ArrayList<Instruction> instructions = getInstructions();

		// The warning is added before the divider, so it appears above the effect list.
		if (!manager.getLoadout(spec.getId()).isEnabled) {
			tooltip.addPara("已禁用。请在临界体维护界面中重新启用.", Misc.getNegativeHighlightColor(), 5f);
		}

		// The empty paragraphs with negative padding pull the divider image closer to the
		// surrounding text.
		tooltip.addPara("", -10f);
		tooltip.addImage(Global.getSettings().getSpriteName("icons", "beltelin_line"), 100f, 0f);
		tooltip.addPara("", -15f);
		tooltip.setParaFontColor(LGlobals.liminalityTextColor);

		// With an empty loadout, this prompt is the only line shown under the divider.
		if (instructions.size() == 0)
			tooltip.addPara(" %s 未激活。请在 %s 界面中激活它们.", 5f, LGlobals.liminalityColor,
				new String[] { "指令", "临界体" });

		for (Instruction i : instructions) {
			// A null hullSize picks the overload that takes no size, so the description does not
			// depend on hull size.
			if (hullSize == null) {
				i.getEffectDescription(tooltip, 5f,
					manager.getInstructionLevel(i.getName()));
			} else {
				i.getEffectDescription(tooltip, 5f, hullSize,
					manager.getInstructionLevel(i.getName()));
			}
		}
		// The liminality colour set above is reset here so later tooltip sections use normal text
		// colour.
		tooltip.setParaFontColor(Misc.getTextColor());
	}

	public boolean isApplicableToShip(ShipAPI ship) {
		for (String mod : ship.getVariant().getHullMods()) {
			// Only one beltelin_instructions hullmod fits on a ship, but this hullmod's own id does
			// not block itself.
			if (mod.startsWith("beltelin_instructions") && !mod.equals(spec.getId()))
				return false;
		}

		return true;
	}

	public boolean affectsOPCosts() {
		InstructionsManager manager = InstructionsManager.getInstance();
		// A disabled loadout reports no OP effect, matching the hooks that apply nothing when
		// disabled.
		if (!manager.getLoadout(spec.getId()).isEnabled)
			return false;

		for (Instruction i : getInstructions()) {
			if (i.affectsOPCosts())
				return true;
		}

		return false;
	}

	public ArrayList<Instruction> getInstructions() {
		// The spec id selects the loadout, so each concrete subclass maps to its own loadout.
		return InstructionsManager.getInstance().getInstructionsForLoadout(spec.getId());
	}
}
