// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.impl.campaign.intel.events;

import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An event with progress toward stages. A month's advance adds every factor's progress and
 * notifies each stage reached; the stock event view lists stages and factors.
 */
public abstract class BaseEventIntel implements IntelInfoPlugin {
    public static class EventStageData {
        public final Object id;
        public final int progress;

        public EventStageData(Object id, int progress) {
            this.id = id;
            this.progress = progress;
        }
    }

    protected final List<EventStageData> stages = new ArrayList<>();
    protected final List<BaseEventFactor> factors = new ArrayList<>();
    private int progress, maxProgress;
    private boolean important;

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void addFactor(BaseEventFactor factor) {
        factors.add(factor);
    }

    public void addStage(Object id, int progress) {
        stages.add(new EventStageData(id, progress));
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public boolean isImportant() {
        return important;
    }

    /** The host's month: adds the factors' progress, then notifies each stage passed. */
    public void advanceMonth() {
        int before = progress, gain = 0;
        for (BaseEventFactor factor : factors) gain += factor.getProgress(this);
        progress = Math.min(maxProgress, before + gain);
        int after = progress;
        for (EventStageData stage : stages) {
            if (stage.progress > before && stage.progress <= after) notifyStageReached(stage);
        }
    }

    protected void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode) {
        info.addPara("进度: %s/%s", 3f, Misc.getHighlightColor(), progress + "", maxProgress + "");
    }

    public Color getStageColor(Object stageId) {
        return Misc.getHighlightColor();
    }

    public void notifyStageReached(EventStageData stage) {
    }

    public void addStageDescriptionText(TooltipMakerAPI info, float width, Object stageId) {
    }

    /** The stock event view: progress, each stage with its text, each shown factor. */
    public void createLargeDescription(CustomPanelAPI panel, float width, float height) {
        // Lays out plain paragraphs only, while the game's event view draws a progress bar with
        // markers for the stages.
        TooltipMakerAPI info = panel.createUIElement(width, height, true);
        info.addTitle(getName());
        info.addPara("进度: %s/%s", 5f, Misc.getHighlightColor(), progress + "", maxProgress + "");
        for (EventStageData stage : stages) {
            info.addPara("阶段 %s: %s", 5f, getStageColor(stage.id), stage.id + "", stage.progress + "");
            addStageDescriptionText(info, width, stage.id);
        }
        for (BaseEventFactor factor : factors) {
            if (factor.shouldShow(this)) info.addPara("%s +%s", 5f, Misc.getHighlightColor(), factor.getDesc(this), factor.getProgress(this) + "");
        }
        panel.addUIElement(info).inTL(0, 0);
    }

    public String getName() {
        return "";
    }

    public Set<String> getIntelTags(SectorMapAPI map) {
        return new HashSet<>();
    }

    public boolean shouldRemoveIntel() {
        return false;
    }
}
