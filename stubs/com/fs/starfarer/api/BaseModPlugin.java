// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api;

/** Base of a mod's plugin; the host calls its hooks. */
public abstract class BaseModPlugin {
    public void onNewGame() {
    }
}
