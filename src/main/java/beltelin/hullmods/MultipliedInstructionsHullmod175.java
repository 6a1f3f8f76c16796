/*
 * Applies all non-negative instructions at 175% of maximum-level strength.
 */
package beltelin.hullmods;

public class MultipliedInstructionsHullmod175 extends MultipliedInstructionsHullmod {
	protected float effectMultiplier() {
		return 1.75f;
	}
}
