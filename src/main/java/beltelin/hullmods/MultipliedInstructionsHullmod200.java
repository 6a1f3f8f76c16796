/*
 * Applies all non-negative instructions at double maximum-level strength.
 */
package beltelin.hullmods;

public class MultipliedInstructionsHullmod200 extends MultipliedInstructionsHullmod {
	protected float effectMultiplier() {
		return 2;
	}
}
