package beltelin.instructions;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import beltelin.LGlobals;

/**
 * Speeds up a living ship's own time as its hull drops, from a base bonus toward a maximum, scaled
 * by level. For the player ship it also slows the engine's global time by the inverse. It adds
 * jitter visuals below 95% hull and clears the engine entry when the ship dies.
 */
class TimeFlowInst extends Instruction {

    private static final float TIME_FLOW_BONUS = 0.10F;
    private static final float MAX_TIME_FLOW_BONUS = 0.40F;

    public TimeFlowInst() {
        super("time_flow", 12, 400, 10, Group.SPECIAL);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier) {

    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount, float levelMultiplier) {
        // The bonus is computed before the pause check, but while paused nothing is applied.
        float hpRatio = ship.getHitpoints()  / ship.getMaxHitpoints();
        // Squared loss: at half hull, scale 0.25 gives bonus 0.10 + 0.30 × 0.25 = 0.175, so factor
        // 1.175 at level 1.
        float bonusScale = (float) Math.pow(1f - hpRatio, 2f);
        float bonus = TIME_FLOW_BONUS + (MAX_TIME_FLOW_BONUS-TIME_FLOW_BONUS) * bonusScale;
        bonus *= levelMultiplier;
        bonus += 1f;

        if (Global.getCombatEngine().isPaused()) return;

        if (ship.isAlive() && !ship.isPiece()) {

            boolean player = ship == Global.getCombatEngine().getPlayerShip();

            if (player) {
                ship.getMutableStats().getTimeMult().modifyMult(getName(), bonus);
                // The engine factor 1/bonus cancels the ship's factor. It is keyed per ship id so
                // entries for different ships stay separate.
                Global.getCombatEngine().getTimeMult().modifyMult(getName() + ship.getId(), 1f / bonus);
            } else {
                ship.getMutableStats().getTimeMult().modifyMult(getName(), bonus);
                // Removes any engine entry left from frames when this ship was the player ship.
                Global.getCombatEngine().getTimeMult().unmodify(getName() + ship.getId());
            }

            // Jitter intensity grows with damage, 1 − hpRatio, and its range also scales with the
            // bonus.
            if (hpRatio < 0.95f) {
                ship.setJitter(this, LGlobals.jitterColor, 1f - hpRatio, 3, 0f, (1f - hpRatio) * (0f + bonus * 10f));
                ship.setJitterUnder(this, LGlobals.jitterUnderColor, 1f - hpRatio, 25, 0f, (1f - hpRatio) * (7f + bonus * 10f));
            }

        } else {
            // Dead ships and pieces drop their engine time entry so global time returns to normal.
            Global.getCombatEngine().getTimeMult().unmodify(getName() + ship.getId());
        }
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("时间流速随船体损伤程度提升，从 %s 至 %s 线性递增", padding, Misc.getHighlightColor(), tX(1 + TIME_FLOW_BONUS * levelMultiplier), tX(1 + MAX_TIME_FLOW_BONUS * levelMultiplier));
    }

    @Override
    public boolean hasAdvanceInCombat() { return true; }
}
