// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api;

import com.fs.starfarer.api.characters.PersonAPI;

/** Makes new game objects. */
public class FactoryAPI {
    public PersonAPI createPerson() {
        return new PersonAPI();
    }
}
