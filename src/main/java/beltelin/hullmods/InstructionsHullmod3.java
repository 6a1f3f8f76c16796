/*
 * Concrete hullmod whose spec id selects a third instructions loadout.
 */
package beltelin.hullmods;

public class InstructionsHullmod3 extends InstructionsHullmod {}
