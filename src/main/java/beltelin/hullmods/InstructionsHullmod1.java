/*
 * Concrete hullmod whose spec id selects one instructions loadout.
 */
package beltelin.hullmods;

public class InstructionsHullmod1 extends InstructionsHullmod {}
