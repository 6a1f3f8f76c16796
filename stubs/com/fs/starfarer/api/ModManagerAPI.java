// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api;

import java.util.HashSet;
import java.util.Set;

/** The set of enabled mods, filled by the host's part. */
public class ModManagerAPI {
    public final Set<String> enabled = new HashSet<>();

    public boolean isModEnabled(String modId) {
        return enabled.contains(modId);
    }
}
