// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.loading.IndustrySpecAPI;

/** An industry of a market. */
public class Industry {
    private final IndustrySpecAPI spec;

    public Industry(IndustrySpecAPI spec) {
        this.spec = spec;
    }

    public IndustrySpecAPI getSpec() {
        return spec;
    }
}
