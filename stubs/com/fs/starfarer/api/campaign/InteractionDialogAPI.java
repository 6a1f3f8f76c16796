// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign;

/** A dialog: text, option and visual panels about a target, driven by a plugin. */
public class InteractionDialogAPI {
    public final InteractionDialogPlugin plugin;
    private final SectorEntityToken target;
    private final TextPanelAPI textPanel = new TextPanelAPI();
    private final OptionPanelAPI optionPanel = new OptionPanelAPI();
    private final VisualPanelAPI visualPanel = new VisualPanelAPI();
    public boolean dismissed;

    public InteractionDialogAPI(InteractionDialogPlugin plugin, SectorEntityToken target) {
        this.plugin = plugin;
        this.target = target;
    }

    public SectorEntityToken getInteractionTarget() {
        return target;
    }

    public TextPanelAPI getTextPanel() {
        return textPanel;
    }

    public OptionPanelAPI getOptionPanel() {
        return optionPanel;
    }

    public VisualPanelAPI getVisualPanel() {
        return visualPanel;
    }

    public void dismiss() {
        dismissed = true;
    }
}
