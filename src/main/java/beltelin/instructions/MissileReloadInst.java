/*
 * Adds missile reloading in combat: a per-ship timer, kept in the combat engine's custom data,
 * counts down scaled combat time. Each time it elapses, every ammo-using missile weapon below full
 * is refilled by 30% of its capacity. The tooltip shows the same interval divided by the level
 * multiplier.
 */
package beltelin.instructions;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

/**
 * The empty stat hook and the true hasAdvanceInCombat mean all effects come from advanceInCombat.
 */
class MissileReloadInst extends Instruction {

    private static final float RELOAD_INTERVAL = 100f; // 每100秒装填一次
    private static final float RELOAD_AMOUNT = 0.3F;

    /**
     * Joined with the ship id, so each ship gets its own entry in the engine's custom data.
     */
    private static String MR_DATA_KEY = "beltelin_missile_reload_key";
    /**
     * Holds one ship's reload timer, with equal minimum and maximum so it fires every
     * RELOAD_INTERVAL units of advanced time.
     */
    private static class MissileReloadData {
        IntervalUtil interval = new IntervalUtil(RELOAD_INTERVAL, RELOAD_INTERVAL);
    }

    public MissileReloadInst() {
        super("missile_reload", 8, 400, 10, Group.SPECIAL);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id, float levelMultiplier) {

    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount, float levelMultiplier) {
        // A dead ship returns before its timer is created or advanced.
        if (!ship.isAlive()) return;

        CombatEngineAPI engine = Global.getCombatEngine();
        String key = MR_DATA_KEY+"_"+ship.getId();
        MissileReloadData data = (MissileReloadData) engine.getCustomData().get(key);
        // The timer is created the first time a ship is advanced in a combat and is then reused
        // every frame.
        if (data == null) {
            data = new MissileReloadData();
            engine.getCustomData().put(key, data);
        }

        // Advancing by amount times levelMultiplier shortens the real period: at level 2 the
        // 100-unit interval elapses every 50 seconds.
        data.interval.advance(amount * levelMultiplier);
        if (data.interval.intervalElapsed()) {
            for (WeaponAPI weapon : ship.getAllWeapons()) {
                if (weapon.getType() == WeaponAPI.WeaponType.MISSILE && weapon.usesAmmo()) {
                    if (weapon.getAmmo() < weapon.getMaxAmmo() ) {
                        // Truncates, with a floor of one: max ammo 10 gives 3 rounds, max ammo 2
                        // gives int(0.6) = 0, raised to 1.
                        int ammoToAdd = Math.max(1, (int) (weapon.getMaxAmmo() * RELOAD_AMOUNT));
                        // Capped at max ammo, so 9 of 10 plus 3 becomes 10.
                        weapon.setAmmo(Math.min(weapon.getMaxAmmo(), weapon.getAmmo() + ammoToAdd));
                    }
                }
            }
        }
    }

    @Override
    public boolean hasAdvanceInCombat() { return true; }

    @Override
    public void getEffectDescription(TooltipMakerAPI tooltip, float padding, float levelMultiplier) {
        tooltip.addPara("每 %s 秒补充 30%% 导弹武器弹药（至少1发）.", padding, Misc.getHighlightColor(), t(RELOAD_INTERVAL / levelMultiplier));
    }
}
