// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.loading;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** An industry type and its tags. */
public class IndustrySpecAPI {
    private final Set<String> tags;

    public IndustrySpecAPI(String... tags) {
        this.tags = new HashSet<>(Arrays.asList(tags));
    }

    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }
}
