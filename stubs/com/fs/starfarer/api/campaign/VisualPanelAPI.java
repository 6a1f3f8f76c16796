// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;

/** A dialog's visual area; records the person shown and whether it faded out. */
public class VisualPanelAPI {
    public PersonAPI shownPerson;
    public boolean fadedOut;

    public void showPersonInfo(PersonAPI person, boolean withRelBar) {
        shownPerson = person;
        fadedOut = false;
    }

    public void fadeVisualOut() {
        fadedOut = true;
    }
}
