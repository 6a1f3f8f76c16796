/*
 * Applies all non-negative instructions at 125% of maximum-level strength.
 */
package beltelin.hullmods;

public class MultipliedInstructionsHullmod125 extends MultipliedInstructionsHullmod {
	protected float effectMultiplier() {
		return 1.25f;
	}
}
