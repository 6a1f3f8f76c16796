// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.characters;

/** A person's name. */
public class FullName {
    public enum Gender { FEMALE, MALE }

    public String first = "", last = "";

    public void setFirst(String first) {
        this.first = first;
    }

    public void setLast(String last) {
        this.last = last;
    }
}
