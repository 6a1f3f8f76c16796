// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.HullModEffect;
import com.fs.starfarer.api.combat.ShipAPI;

/** A hull mod as read from hull_mods.csv; its effect is an instance of its script class. */
public class HullModSpecAPI {
    private final String id, displayName, manufacturer, spriteName, descriptionFormat;
    private final int[] costs;
    private final HullModEffect effect;

    public HullModSpecAPI(String id, String displayName, String manufacturer, int[] costs, String spriteName,
                          String descriptionFormat, HullModEffect effect) {
        this.id = id;
        this.displayName = displayName;
        this.manufacturer = manufacturer;
        this.costs = costs;
        this.spriteName = spriteName;
        this.descriptionFormat = descriptionFormat;
        this.effect = effect;
        effect.init(this);
    }

    public String getId() {
        return id;
    }

    public int getFrigateCost() {
        return costs[0];
    }

    public String getSpriteName() {
        return spriteName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getCostFor(ShipAPI.HullSize size) {
        return costs[size.ordinal()];
    }

    public HullModEffect getEffect() {
        return effect;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getDescriptionFormat() {
        return descriptionFormat;
    }
}
