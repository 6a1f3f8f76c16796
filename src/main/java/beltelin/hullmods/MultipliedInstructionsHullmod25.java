/*
 * Applies all non-negative instructions at 25% of maximum-level strength.
 */
package beltelin.hullmods;

public class MultipliedInstructionsHullmod25 extends MultipliedInstructionsHullmod {
	protected float effectMultiplier() {
		return 0.25f;
	}
}
