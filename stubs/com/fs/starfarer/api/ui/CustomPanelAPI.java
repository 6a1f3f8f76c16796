// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.ui;

import java.util.ArrayList;
import java.util.List;

/** A panel holding elements and child panels, in the order added. */
public class CustomPanelAPI implements UIComponentAPI {
    public final float width, height;
    public final List<UIComponentAPI> children = new ArrayList<>();

    public CustomPanelAPI(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Width and height are ignored here, unlike the game, which sizes the element by them.
     */
    public TooltipMakerAPI createUIElement(float width, float height, boolean withScroller) {
        return new TooltipMakerAPI(withScroller);
    }

    /**
     * The plugin is ignored here, unlike the game, which calls it to render the panel.
     */
    public CustomPanelAPI createCustomPanel(float width, float height, Object plugin) {
        return new CustomPanelAPI(width, height);
    }

    public PositionAPI addUIElement(TooltipMakerAPI element) {
        children.add(element);
        return new PositionAPI();
    }

    public PositionAPI addComponent(CustomPanelAPI panel) {
        children.add(panel);
        return new PositionAPI();
    }

    public void print(StringBuilder out, String indent) {
        for (UIComponentAPI child : children) child.print(out, indent + "  ");
    }

    public ButtonAPI findButton(Object id) {
        for (UIComponentAPI child : children) {
            ButtonAPI button = child.findButton(id);
            if (button != null) return button;
        }
        return null;
    }

    public TooltipMakerAPI tooltipOf(Object item) {
        for (UIComponentAPI child : children) {
            TooltipMakerAPI tooltip = child.tooltipOf(item);
            if (tooltip != null) return tooltip;
        }
        return null;
    }
}
