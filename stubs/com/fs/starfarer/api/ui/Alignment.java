// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.ui;

public enum Alignment { BR, MID }
