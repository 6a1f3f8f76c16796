// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.PersonImportance;

/** A person. */
public class PersonAPI {
    public String id, voice, faction, rankId, postId, portraitSprite;
    public PersonImportance importance;
    public FullName.Gender gender;
    private final FullName name = new FullName();

    public void setId(String id) {
        this.id = id;
    }

    public void setImportance(PersonImportance importance) {
        this.importance = importance;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setFaction(String faction) {
        this.faction = faction;
    }

    public void setGender(FullName.Gender gender) {
        this.gender = gender;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public FullName getName() {
        return name;
    }

    public void setPortraitSprite(String portraitSprite) {
        this.portraitSprite = portraitSprite;
    }
}
