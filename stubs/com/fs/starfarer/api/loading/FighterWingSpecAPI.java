// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.loading;

import java.util.HashSet;
import java.util.Set;

/** A fighter wing. */
public class FighterWingSpecAPI {
    private final String id;
    public final Set<String> tags = new HashSet<>();

    public FighterWingSpecAPI(String id) {
        this.id = id;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getId() {
        return id;
    }
}
