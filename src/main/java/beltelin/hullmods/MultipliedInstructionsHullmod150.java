/*
 * Applies all non-negative instructions at 150% of maximum-level strength.
 */
package beltelin.hullmods;

public class MultipliedInstructionsHullmod150 extends MultipliedInstructionsHullmod {
	protected float effectMultiplier() {
		return 1.5f;
	}
}
