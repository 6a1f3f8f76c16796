// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.characters;

import java.util.HashMap;
import java.util.Map;

/** Registry of named people by id. */
public class ImportantPeopleAPI {
    private final Map<String, PersonAPI> people = new HashMap<>();

    public PersonAPI getPerson(String id) {
        return people.get(id);
    }

    public void addPerson(PersonAPI person) {
        people.put(person.id, person);
    }
}
