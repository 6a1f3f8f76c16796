// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A text element: records paragraphs (each %s filled with the next highlight, %% as %), titles,
 * images, buttons, text fields and panels, and the tooltips attached to them.
 */
public class TooltipMakerAPI implements UIComponentAPI {
    public interface TooltipCreator {
        boolean isTooltipExpandable(Object tooltipParam);

        float getTooltipWidth(Object tooltipParam);

        void createTooltip(TooltipMakerAPI tooltip, boolean expanded, Object tooltipParam);
    }

    public enum TooltipLocation { BELOW }

    public final List<Object> items = new ArrayList<>();
    private final Map<Object, TooltipCreator> tooltips = new IdentityHashMap<>();
    private final ScrollPanelAPI scroller;

    public TooltipMakerAPI(boolean withScroller) {
        scroller = withScroller ? new ScrollPanelAPI() : null;
    }

    private LabelAPI add(String text) {
        LabelAPI label = new LabelAPI(text);
        items.add(label);
        return label;
    }

    private static String fill(String fmt, String[] highlights) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < fmt.length(); i++) {
            char c = fmt.charAt(i);
            if (c == '%' && i + 1 < fmt.length() && fmt.charAt(i + 1) == '%') {
                out.append('%');
                i++;
            } else if (c == '%' && i + 1 < fmt.length() && fmt.charAt(i + 1) == 's' && next < highlights.length) {
                out.append(highlights[next++]);
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    public LabelAPI addPara(String text, float pad) {
        return add(text);
    }

    /**
     * The colour and pad are ignored here, unlike the game, which draws the paragraph in that
     * colour.
     */
    public LabelAPI addPara(String text, Color color, float pad) {
        return add(text);
    }

    public LabelAPI addPara(String format, float pad, Color highlight, String... highlights) {
        return add(fill(format, highlights));
    }

    public LabelAPI addPara(String format, float pad, Color[] highlightColors, String... highlights) {
        return add(fill(format, highlights));
    }

    /**
     * The title is printed inside == marks here, not drawn in the title font as in the game.
     */
    public LabelAPI addTitle(String text) {
        return add("== " + text + " ==");
    }

    public LabelAPI addTitle(String text, Color color) {
        return addTitle(text);
    }

    /**
     * Records a text placeholder instead of drawing the sprite.
     */
    public void addImage(String sprite, float width, float pad) {
        add("[image " + sprite + "]");
    }

    public void addImage(String sprite, float width, float height, float pad) {
        add("[image " + sprite + "]");
    }

    /**
     * These three are empty here, unlike the game, which applies the colour or font to the text
     * added after them.
     */
    public void setParaFontColor(Color color) {
    }

    public void setTitleFontColor(Color color) {
    }

    public void setTitleOrbitronVeryLarge() {
    }

    /**
     * The location is ignored, and getTooltipWidth and isTooltipExpandable are never called here,
     * so tooltips are not sized or expanded as in the game.
     */
    public void addTooltipToPrevious(TooltipCreator creator, TooltipLocation location) {
        tooltips.put(items.get(items.size() - 1), creator);
    }

    public TextFieldAPI addTextField(float width, float height, String font, float pad) {
        TextFieldAPI field = new TextFieldAPI();
        items.add(field);
        return field;
    }

    /**
     * Colours, alignment, cut style and size are ignored here, unlike the game, which draws the
     * button with them.
     */
    public ButtonAPI addButton(String text, Object data, Color base, Color dark, Alignment align, CutStyle style,
                               float width, float height, float pad) {
        ButtonAPI button = new ButtonAPI(text, data);
        items.add(button);
        return button;
    }

    public PositionAPI addCustom(CustomPanelAPI panel, float pad) {
        items.add(panel);
        return new PositionAPI();
    }

    public ScrollPanelAPI getExternalScroller() {
        return scroller;
    }

    public void print(StringBuilder out, String indent) {
        for (Object item : items) {
            if (item instanceof LabelAPI) {
                out.append(indent).append(((LabelAPI) item).text).append('\n');
            } else if (item instanceof ButtonAPI) {
                ButtonAPI b = (ButtonAPI) item;
                out.append(indent).append("[").append(b.text).append("] <").append(b.data).append(">")
                        .append(b.enabled ? "" : " (disabled)").append('\n');
            } else if (item instanceof TextFieldAPI) {
                out.append(indent).append("[text field: ").append(((TextFieldAPI) item).getText()).append("]\n");
            } else {
                ((UIComponentAPI) item).print(out, indent + "  ");
            }
        }
    }

    public ButtonAPI findButton(Object id) {
        for (Object item : items) {
            if (item instanceof ButtonAPI && ((ButtonAPI) item).data.equals(id)) return (ButtonAPI) item;
            if (item instanceof UIComponentAPI) {
                ButtonAPI button = ((UIComponentAPI) item).findButton(id);
                if (button != null) return button;
            }
        }
        return null;
    }

    public TooltipMakerAPI tooltipOf(Object item) {
        TooltipCreator creator = tooltips.get(item);
        if (creator != null) {
            TooltipMakerAPI tooltip = new TooltipMakerAPI(false);
            creator.createTooltip(tooltip, false, null);
            return tooltip;
        }
        for (Object child : items) {
            if (child instanceof UIComponentAPI) {
                TooltipMakerAPI tooltip = ((UIComponentAPI) child).tooltipOf(item);
                if (tooltip != null) return tooltip;
            }
        }
        return null;
    }
}
