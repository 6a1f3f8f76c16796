// The host's part, played in short: a new stand-in game, the mod's plugin started from
// mod_info.json, the grant-access rule run as the host's rules would, and the research intel's
// screen printed as text on its Upkeep and Research tabs. The tests start their games here too.
package example;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.IntelUIAPI;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import beltelin.intel.LiminalityIntel;
import beltelin.rules.Beltelin_EnableHullmods;

import org.json.JSONObject;

public class HostGame {
    /** A new game: the player fleet has credits and one ship of each size, in size order. */
    public static SectorAPI newGame() {
        SectorAPI sector = new SectorAPI();
        Global.setSector(sector);
        sector.getPlayerFleet().getCargo().getCredits().value = 500000;
        for (ShipAPI.HullSize size : ShipAPI.HullSize.values()) {
            String variantId = size.name().toLowerCase() + "_Standard";
            Global.getSettings().variants.put(variantId, new ShipVariantAPI(variantId, new ShipHullSpecAPI(size.name().toLowerCase(), size)));
            sector.getPlayerFleet().getFleetData().addFleetMember(variantId).setShipName("ISS " + size);
        }
        return sector;
    }

    /** Docks the player at a market with a spaceport, open for trade. */
    public static void dock(SectorAPI sector) {
        SectorEntityToken station = new SectorEntityToken();
        station.market = new MarketAPI();
        station.market.getIndustries().add(new Industry(new IndustrySpecAPI("spaceport")));
        station.getMemory().set("$tradeMode", "OPEN");
        sector.getCampaignUI().currentDialog = new InteractionDialogAPI(null, station);
    }

    public static void main(String[] args) throws Exception {
        // 1. A new game.
        SectorAPI sector = newGame();

        // 2. The host loads the plugin named in mod_info.json and calls onNewGame.
        JSONObject modInfo = new JSONObject(new String(Files.readAllBytes(Paths.get("mod_info.json")), "UTF-8"));
        ((BaseModPlugin) Class.forName(modInfo.getString("modPlugin")).getDeclaredConstructor().newInstance()).onNewGame();

        // 3. The host's rules run the grant-access command.
        new Beltelin_EnableHullmods().execute("beltelin_access", null, List.of(), Map.of());
        for (String message : sector.getCampaignUI().messages) System.out.println("[message] " + message);

        // The player docks at a market with a spaceport, so the screen offers its buttons.
        dock(sector);

        // 4. The research intel's screen, on its Upkeep tab and then on its Research tab.
        LiminalityIntel intel = LiminalityIntel.getIntel();
        for (String tab : List.of("Upkeep", "Research")) {
            intel.buttonPressConfirmed("tab_" + tab, new IntelUIAPI());
            CustomPanelAPI screen = new CustomPanelAPI(1200, 800);
            intel.createLargeDescription(screen, 1200, 800);
            System.out.println("===== intel screen: " + tab + " tab =====");
            System.out.print(screen.toText());
        }
    }
}
