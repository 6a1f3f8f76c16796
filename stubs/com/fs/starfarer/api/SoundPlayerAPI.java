// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/** Plays nothing; records the id of every sound asked for. */
public class SoundPlayerAPI {
    public final List<String> played = new ArrayList<>();

    public void playUISound(String id, float pitch, float volume) {
        played.add(id);
    }

    public void playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel) {
        played.add(id);
    }
}
