/*
 * Interaction dialog that plays a scripted exchange of images, looked up from settings, before a
 * boss battle, then starts the battle and reacts to its outcome. init stores the dialog and loads
 * boss counters from LUtils. optionSelected chooses the next image and options from the selected
 * OptionId, and the counters decide which opening branch runs. Choosing battle builds a one-ship
 * fleet with up to 120 station modules, each outfitted for the current difficulty, counts an
 * attempt and hands control to the campaign battle. backFromEngagement counts a win only when the
 * player wins, and then leaves only a leave option.
 */
package beltelin.ui;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.EngagementResultAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;

import java.util.Map;

import beltelin.LGlobals;
import beltelin.faction.Autofit;
import beltelin.faction.LUtils;

public class FightBoss implements InteractionDialogPlugin
{
    /**
     * Set in init and used by every later callback, so init must run before any of them.
     */
    InteractionDialogAPI dialog;

    /**
     * Keys passed as option data; optionSelected compares the selected data against them to choose
     * the next step.
     */
    enum OptionId {
        INIT, LEAVE,
        AH_BACK_AGAIN,ARENT_YOU_GETTING,BACK_AGAIN,
        BUT_THIS_FIGHT,HELLO_ARE_YOU,LIKE_A_GAME,NO_NOT_YOU,
        NOT_YET_OUR_TIME,SO_DO_YOU_WANT,WELL_I_SUPPOSE,YOUVE_WON,
        BATTLE,
    }

    public void init(InteractionDialogAPI dialog) {
        this.dialog = dialog;
        dialog.getTextPanel().addPara("<ERROR> <ERROR> <ERROR> <ERROR> <ERROR> <ERROR>",
                LGlobals.liminalityColor);
        dialog.getTextPanel().addPara("<ERROR> <ERROR> <ERROR> <ERROR> <ERROR> <ERROR>",
                LGlobals.liminalityColor);
        dialog.getTextPanel().addPara("<ERROR> <ERROR> <ERROR> <ERROR> <ERROR> <ERROR>",
                LGlobals.liminalityColor);
        dialog.getOptionPanel().addOption(".....", OptionId.INIT);
        bossStats = LUtils.getBossStats();
    }

    /**
     * Counters from LUtils.getBossStats(); optionSelected compares index 0 with 0 and 3 and index
     * 1 with 0.
     */
    int[] bossStats;
    public String getDialog(String id){
        // Resolves a sprite path from settings under the 对话 category, using id as the key.
        return Global.getSettings().getSpriteName("对话",id);
    }
    public void addImageToDialog(String id){
        // The empty paragraph puts a blank line above the image.
        dialog.getTextPanel().addPara("");
        dialog.getTextPanel().addImage(getDialog(id));
    }

    public void optionSelected(String optionText, Object optionData) {

        // The first matching test picks the opening: bossStats[0] == 0 starts the longest chain;
        // otherwise bossStats[1] > 0 or bossStats[0] of 3 or more leads to WELL_I_SUPPOSE, and
        // anything else leads to SO_DO_YOU_WANT. For example, {2, 0} shows the ah-back-again
        // image, and {5, 0} shows the arent-you-getting image.
        if (optionData.equals(OptionId.INIT)) {
            if (bossStats[0] == 0) {
                addImageToDialog("beltelin_hello_are_you");
                dialog.getOptionPanel().clearOptions();
                dialog.getOptionPanel().addOption("\"你好?\"", OptionId.NO_NOT_YOU);
            } else if (bossStats[1] > 0) {
                addImageToDialog("beltelin_back_again");
                dialog.getOptionPanel().clearOptions();
                dialog.getOptionPanel().addOption("...", OptionId.WELL_I_SUPPOSE);
            } else if (bossStats[0] < 3) {
                addImageToDialog("beltelin_ah_back_again");
                dialog.getOptionPanel().clearOptions();
                dialog.getOptionPanel().addOption("\"等等，你还记得发生了什么吗？?\"", OptionId.SO_DO_YOU_WANT);
            } else {
                addImageToDialog("beltelin_arent_you_getting");
                dialog.getOptionPanel().clearOptions();
                dialog.getOptionPanel().addOption("\"去你的.\"", OptionId.WELL_I_SUPPOSE);
            }
        } else if (optionData.equals(OptionId.NO_NOT_YOU)) {
            // NO_NOT_YOU, NOT_YET_OUR_TIME and LIKE_A_GAME each show one image and lead to the
            // next, ending at SO_DO_YOU_WANT.
            addImageToDialog("beltelin_no_not_you");
            dialog.getOptionPanel().clearOptions();
            dialog.getOptionPanel().addOption("\"什么?\"", OptionId.NOT_YET_OUR_TIME);
        } else if (optionData.equals(OptionId.NOT_YET_OUR_TIME)) {
            addImageToDialog("beltelin_not_yet_our_time");
            dialog.getOptionPanel().clearOptions();
            dialog.getOptionPanel().addOption("\"畸变体?\"", OptionId.LIKE_A_GAME);
        } else if (optionData.equals(OptionId.LIKE_A_GAME)) {
            addImageToDialog("beltelin_like_a_game");
            dialog.getOptionPanel().clearOptions();
            dialog.getOptionPanel().addOption("...", OptionId.SO_DO_YOU_WANT);
        } else if (optionData.equals(OptionId.SO_DO_YOU_WANT)) {
            // SO_DO_YOU_WANT and WELL_I_SUPPOSE both end with the same pair of choices: BATTLE or
            // LEAVE.
            addImageToDialog("beltelin_so_do_you_want");
            dialog.getOptionPanel().clearOptions();
            dialog.getOptionPanel().addOption("\"是.\"", OptionId.BATTLE);
            dialog.getOptionPanel().addOption("\"不.\"", OptionId.LEAVE);
        } else if (optionData.equals(OptionId.WELL_I_SUPPOSE)) {
            addImageToDialog("beltelin_well_i_suppose");
            dialog.getOptionPanel().clearOptions();
            dialog.getOptionPanel().addOption("\"是.\"", OptionId.BATTLE);
            dialog.getOptionPanel().addOption("\"不.\"", OptionId.LEAVE);
        } else if (optionData.equals(OptionId.SO_DO_YOU_WANT)) {
            addImageToDialog("beltelin_so_do_you_want");
            dialog.getOptionPanel().clearOptions();
            dialog.getOptionPanel().addOption("\"是.\"", OptionId.BATTLE);
            dialog.getOptionPanel().addOption("\"不.\"", OptionId.LEAVE);
        } else if (optionData.equals(OptionId.BATTLE)) {
            // Once combat ends, the outcome comes back through backFromEngagement on this plugin.
            fightBoss();
        } else if (optionData.equals(OptionId.LEAVE)) {
            dialog.dismiss();
        }
    }


    public void fightBoss() {
        // Autofit.cleanup runs here before outfitting and again in backFromEngagement after the
        // fight, bracketing both.
        cleanup();
        // An empty fleet is built from the two given strings and a null market; the boss ship
        // added below is its only member.
        CampaignFleetAPI theBoss = FleetFactoryV3.createEmptyFleet("霸主", "任务舰队", null);

        theBoss.setName("怪物");
        theBoss.setNoFactionInName(true);

        FleetMemberAPI fleetMember = theBoss.getFleetData().addFleetMember("beltelin_boss");
        fleetMember.setShipName("????????");

        ShipVariantAPI variant = fleetMember.getVariant();
        // The hull gets the difficulty hullmod with a second argument of 1, while each module
        // below gets it with 0.
        variant.addMod(LUtils.getHullmodForDifficulty(LUtils.getBossDifficulty(),1));

        Map<String, String> stationModules = variant.getStationModules();
        // Visits slots WS 001 to WS 120; String.format pads i to three digits, so i = 7 gives slot
        // WS 007.
        for (int i = 1; i <= 120; i++) {
            String slotId = "WS " + String.format("%03d", i);
            // randomly drop some of the boss modules
            if (Math.random() < LUtils.getBossModuleSkipProbability()) {
                // Removing the slot drops that module from the boss, so each slot is kept
                // independently with probability one minus the skip probability.
                stationModules.remove(slotId);
                continue;
            }
            ShipVariantAPI module = variant.getModuleVariant(slotId);
            // Difficulty is read again for every module and decides both the hull size and the
            // weapon size passed to Autofit.
            LUtils.Difficulty difficulty = LUtils.getBossDifficulty();
            ShipAPI.HullSize hullSize;
            // STANDARD and EASY choose a cruiser or a capital ship at even odds; every other
            // difficulty uses a capital ship.
            switch (difficulty) {
                case STANDARD:
                case EASY:
                    if (Math.random() < 0.5) {
                        hullSize = ShipAPI.HullSize.CRUISER;
                    } else {
                        hullSize = ShipAPI.HullSize.CAPITAL_SHIP;
                    }
                    break;
                default:
                    hullSize = ShipAPI.HullSize.CAPITAL_SHIP;
            }

            WeaponAPI.WeaponSize weaponSize;
            // EASY passes a null weapon size; every other difficulty passes LARGE.
            switch (difficulty) {
                case EASY:
                    weaponSize = null;
                    break;
                default:
                    weaponSize = WeaponAPI.WeaponSize.LARGE;
            }

            // Each kept module is outfitted with the boss module hullmod, the difficulty hullmod
            // with argument 0, always_detaches and reduced_explosion; the skip probability is
            // passed on as well.
            Autofit.outfitVariant(
                    module,
                    hullSize,
                    weaponSize,
                    false,
                    new String[]{
                            "beltelin_boss_module_hullmod",
                            LUtils.getHullmodForDifficulty(LUtils.getBossDifficulty(),0),
                            "always_detaches",
                            "reduced_explosion"},
                    slotId,
                    LUtils.getBossModuleSkipProbability(),
                    true,
                    true);
        }

        // Both sides are set to ATTACK, with the player fleet against the boss fleet.
        BattleCreationContext context = new BattleCreationContext(Global.getSector().getPlayerFleet(), FleetGoal.ATTACK, theBoss, FleetGoal.ATTACK);
        // Command points come from the player commander's modified stat, and the cast truncates it
        // to an int, so 4.7 becomes 4.
        context.setPlayerCommandPoints((int) Global.getSector().getPlayerFleet().getCommanderStats().getCommandPoints().getModifiedValue());
        // The attempt is counted before the battle starts, so it counts whatever the outcome.
        LUtils.incrementBossAttempt();
        // The visual panel fades out before control passes to the battle.
        dialog.getVisualPanel().fadeVisualOut();
        Global.getSector().getCampaignUI().startBattle(context);
    }

    public void  optionMousedOver(String s, Object o) {

    }

    public void advance(float v) {

    }

    public void backFromEngagement(EngagementResultAPI battleResult) {
        cleanup();
        // Either outcome leaves only a LEAVE option, so the next click dismisses the dialog; only
        // a win increments the stored wins and shows the image.
        if (battleResult.didPlayerWin()) {
            LUtils.incrementBossWins();
            addImageToDialog("beltelin_youve_won");
            dialog.getOptionPanel().clearOptions();
            dialog.getOptionPanel().addOption("<ERROR>", OptionId.LEAVE);
        } else {
            dialog.getTextPanel().addPara("LOSER", LGlobals.liminalityColor);
            dialog.getOptionPanel().clearOptions();
            dialog.getOptionPanel().addOption("<ERROR>", OptionId.LEAVE);
        }
    }

    public void cleanup(){
        Autofit.cleanup();
    }



    /**
     * The dialog exposes no context object and no memory map.
     */
    public  Object getContext() {
        return null;
    }

    public  Map <String, MemoryAPI> getMemoryMap() {
        return null;
    }
}
