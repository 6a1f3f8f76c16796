// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign.listeners;

import java.util.ArrayList;
import java.util.List;

/** The campaign's listeners; the host's part calls them. */
public class ListenerManagerAPI {
    public final List<Object> listeners = new ArrayList<>();

    public boolean hasListenerOfClass(Class<?> c) {
        for (Object l : listeners) {
            if (c.isInstance(l)) return true;
        }
        return false;
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }
}
