/*
 * Applies all non-negative instructions at full maximum-level strength.
 */
package beltelin.hullmods;

public class MultipliedInstructionsHullmod100 extends MultipliedInstructionsHullmod {
	protected float effectMultiplier() {
		return 1f;
	}
}
