/*
 * Limits how much hull damage a ship takes in any one-second window to a fraction of its maximum
 * hitpoints, which shrinks with hull size and level. Nothing is set before ship creation. After
 * creation, one DamageCapListener is attached per ship, with its cap fixed at that moment. The
 * listener's advance keeps a combat clock that the hull-damage callback uses to age out old hits,
 * clamp new ones and start a brief fade that advance later ends.
 */
package beltelin.instructions;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.HullDamageAboutToBeTakenListener;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.Pair;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import beltelin.LGlobals;

import org.lwjgl.util.vector.Vector2f;

class DamageCapInst extends Instruction {

    /**
     * Only these four hull sizes have entries. Any other size makes get return null, and unboxing
     * it in getDamageCap throws.
     */
    private static Map<ShipAPI.HullSize, Float> MAG_BY_SIZE = new HashMap<ShipAPI.HullSize, Float>() {
        {
            put(ShipAPI.HullSize.FRIGATE, 0.4f);
            put(ShipAPI.HullSize.DESTROYER, 0.6f);
            put(ShipAPI.HullSize.CRUISER, 0.8f);
            put(ShipAPI.HullSize.CAPITAL_SHIP, 1.1f);
        }
    };

    public DamageCapInst() {
        super("damage_cap", 8, 600, 3, Group.STANDARD);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id,
            float levelMultiplier) {
    }

    /**
     * Computes 1 / (1 + mag × level): a cruiser at level 1 gets 1 / 1.8 ≈ 0.556 of its hitpoints
     * per second, and a capital at level 2 gets 1 / 3.2 ≈ 0.31.
     */
    public float getDamageCap(ShipAPI.HullSize hullSize, float levelMultiplier) {
        return 1f / (1 + MAG_BY_SIZE.get(hullSize) * levelMultiplier);
    }

    @Override
    public boolean hasApplyEffectsAfterShipCreation() {
        return true;
    }

    private static class DamageCapListener implements HullDamageAboutToBeTakenListener, AdvanceableListener {

        private ShipAPI ship;
        private float damageCap;
        /**
         * Holds the hits still inside the window as (amount, time) pairs, oldest first;
         * totalDamage is kept equal to the sum of their amounts.
         */
        private Deque<Pair<Float, Double>> damageQueue;
        private float totalDamage;
        private double currentTime;

        private boolean damageCapActive = false;
        /**
         * Time at which the translucent look ends; -1 means no fade is running.
         */
        private double fadeOutUntil = -1;

        public DamageCapListener(ShipAPI ship, float damageCap) {
            this.ship = ship;
            this.damageCap = damageCap;
            this.damageQueue = new ArrayDeque<>();
            this.totalDamage = 0;
            this.currentTime = 0;
        }

        @Override
        public boolean notifyAboutToTakeHullDamage(Object param, ShipAPI ship, Vector2f point, float damageAmount) {
            // remove over 1s old damage events
            while (!this.damageQueue.isEmpty() && currentTime - this.damageQueue.peekFirst().two >= 1.0) {
                totalDamage -= this.damageQueue.pollFirst().one;
            }

            boolean blocked = false;

            // With 10000 max hitpoints and a 0.556 cap, 5560 may land per second. If 5000 is
            // already in the window, an incoming 1000 is cut to 560, and later hits in that second
            // are cut to 0.
            float maxDamage = ship.getMaxHitpoints() * damageCap;
            if (totalDamage + damageAmount > maxDamage) {
                damageAmount = Math.max(0, maxDamage - totalDamage);

                // If even the clamped amount would kill the ship, nothing is blocked and the
                // original hit goes through unchanged.
                if (damageAmount < ship.getHitpoints()) {
                    // The clamped damage is subtracted by hand here, and returning true makes the
                    // engine drop the original hit, so only the reduced amount lands.
                    ship.setHitpoints(ship.getHitpoints() - damageAmount);

                    Global.getSoundPlayer().playSound("beltelin_damage_cap", 1, 1, ship.getLocation(),
                            ship.getVelocity());

                    // Fade and smoke start only when no fade is running; each further block just
                    // pushes the end half a second later.
                    if (fadeOutUntil == -1) {
                        ship.setExtraAlphaMult2(0.3f);

                        CombatEngineAPI engine = Global.getCombatEngine();
                        engine.addNebulaSmokeParticle(point, ship.getVelocity(), 100, 2.2f, 0.7f, 0.9f, 2.2f,
                                LGlobals.liminalityColor);
                    }
                    fadeOutUntil = currentTime + 0.5;

                    blocked = true;
                }

            }

            // The queue records the clamped amount, so blocked excess never counts against the
            // window.
            this.damageQueue.addLast(new Pair<>(damageAmount, currentTime));
            this.totalDamage += damageAmount;

            return blocked;
        }

        @Override
        public void advance(float amount) {
            this.currentTime += amount;

            if (damageCapActive) {
                MutableShipStatsAPI stats = ship.getMutableStats();
                stats.getHullDamageTakenMult().unmodify("damage_cap");

                damageCapActive = false;
            }

            // Restores full opacity once half a second has passed since the last block.
            if (fadeOutUntil != -1 && currentTime >= fadeOutUntil) {
                fadeOutUntil = -1;
                ship.setExtraAlphaMult2(1f);
            }
        }

    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id, float levelMultiplier) {
        ship.addListener(
                new DamageCapListener(ship, getDamageCap(ship.getHullSize(), levelMultiplier)));
    }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, ShipAPI.HullSize hullSize, float levelMultiplier) {
        tooltip.addPara("每秒承受的船体损伤不超过 %s .", padding, Misc.getHighlightColor(),
                tP(getDamageCap(hullSize, levelMultiplier)));
    }

    /**
     * Without a hull size, the tooltip lists the frigate, destroyer, cruiser and capital caps in
     * that order.
     */
    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("每秒承受的船体损伤不超过 %s/%s/%s/%s .", padding, Misc.getHighlightColor(),
                tP(getDamageCap(ShipAPI.HullSize.FRIGATE, levelMultiplier)),
                tP(getDamageCap(ShipAPI.HullSize.DESTROYER, levelMultiplier)),
                tP(getDamageCap(ShipAPI.HullSize.CRUISER, levelMultiplier)),
                tP(getDamageCap(ShipAPI.HullSize.CAPITAL_SHIP, levelMultiplier)));
    }
}
