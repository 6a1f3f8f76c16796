/*
 * Concrete hullmod whose spec id selects a fourth instructions loadout.
 */
package beltelin.hullmods;

public class InstructionsHullmod4 extends InstructionsHullmod {}
