// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign;

import java.util.LinkedHashMap;
import java.util.Map;

/** A dialog's options: text to the data handed back on selection. */
public class OptionPanelAPI {
    public final Map<String, Object> options = new LinkedHashMap<>();

    public void addOption(String text, Object data) {
        options.put(text, data);
    }

    public void clearOptions() {
        options.clear();
    }
}
