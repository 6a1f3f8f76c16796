/*
 * Looks up one of two fixed characters among the sector's important people, creating and
 * registering that character on first request, and shows it in the dialog's visual panel.
 * getOrCreatePerson is public and static, so other code gets the same stored person. Once a person
 * has been added, later calls return the stored person rather than building a new one. The two
 * creation branches differ only in id, gender, first name and portrait key.
 */
package beltelin.rules;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.ids.Voices;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class Beltelin_ShowAndCreatePerson extends BaseCommandPlugin {

    /**
     * The only ids getOrCreatePerson accepts; any other id throws.
     */
    public static final String ELNA = "beltelin_elna";
    public static final String JARN = "beltelin_jarn";

    public static PersonAPI getOrCreatePerson(String personId) {
        ImportantPeopleAPI ip = Global.getSector().getImportantPeople();
        PersonAPI person = ip.getPerson(personId);

        // Creation runs only when the id is not yet registered, so the fields below are set only
        // at first creation.
        if (person == null) {
            if (personId.equals(ELNA)) {
                person = Global.getFactory().createPerson();
                person.setId(ELNA);
                person.setImportance(PersonImportance.HIGH);
                person.setVoice(Voices.SCIENTIST);
                person.setFaction(Factions.INDEPENDENT);
                person.setGender(FullName.Gender.FEMALE);
                person.setRankId(Ranks.CITIZEN);
                person.setPostId(Ranks.POST_SCIENTIST);
                person.getName().setFirst("Elna");
                person.getName().setLast("Rousseau");
                // The portrait is looked up in settings under the characters category, with the
                // person id as the key.
                person.setPortraitSprite(Global.getSettings().getSpriteName("characters", ELNA));
                // Registering the person here is what lets the next getPerson call find it instead
                // of building another one.
                ip.addPerson(person);
            } else if (personId.equals(JARN)) {
                person = Global.getFactory().createPerson();
                person.setId(JARN);
                person.setImportance(PersonImportance.HIGH);
                person.setVoice(Voices.SCIENTIST);
                person.setFaction(Factions.INDEPENDENT);
                person.setGender(FullName.Gender.MALE);
                person.setRankId(Ranks.CITIZEN);
                person.setPostId(Ranks.POST_SCIENTIST);
                person.getName().setFirst("Jarn");
                person.getName().setLast("Rousseau");
                person.setPortraitSprite(Global.getSettings().getSpriteName("characters", JARN));
                ip.addPerson(person);
            } else {
                // Unknown ids throw rather than returning null, so a bad rule parameter fails at
                // once instead of passing null to showPersonInfo.
                throw new RuntimeException("Unknown person: " + personId);
            }
        }

        return person;
    }

    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        // The first rule parameter is resolved against memoryMap to get the person id.
        String personId = params.get(0).getString(memoryMap);
        PersonAPI person = getOrCreatePerson(personId);
        dialog.getVisualPanel().showPersonInfo(person, true);
        return true;
    }
}
