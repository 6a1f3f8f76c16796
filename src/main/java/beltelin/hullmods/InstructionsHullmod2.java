/*
 * Concrete hullmod whose spec id selects another instructions loadout.
 */
package beltelin.hullmods;

public class InstructionsHullmod2 extends InstructionsHullmod {}
