/*
 * Applies all non-negative instructions at 75% of maximum-level strength.
 */
package beltelin.hullmods;

public class MultipliedInstructionsHullmod75 extends MultipliedInstructionsHullmod {
	protected float effectMultiplier() {
		return 0.75f;
	}
}
