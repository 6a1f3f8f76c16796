/*
 * Applies all non-negative instructions at half maximum-level strength.
 */
package beltelin.hullmods;

public class MultipliedInstructionsHullmod50 extends MultipliedInstructionsHullmod {
	protected float effectMultiplier() {
		return 0.5f;
	}
}
