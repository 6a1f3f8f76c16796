// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.List;

/** A fleet's roster. */
public class FleetDataAPI {
    public final List<FleetMemberAPI> members = new ArrayList<>();

    /** Adds a ship of a variant from the host's content registry. */
    public FleetMemberAPI addFleetMember(String variantId) {
        FleetMemberAPI member = new FleetMemberAPI(Global.getSettings().getVariant(variantId));
        members.add(member);
        return member;
    }
}
