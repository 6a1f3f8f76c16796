// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.HullModEffect;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settings and resources, read from the mod folder (the working directory): strings, sprites, hull
 * mods and spreadsheets. The host's own settings and content (variants, hulls, weapons, wings) are
 * filled by the host's part. Common files live in target/common/.
 */
public class SettingsAPI {
    private final ModManagerAPI modManager = new ModManagerAPI();
    public final Map<String, Float> hostSettings = new HashMap<>(Map.of("economyIterPerMonth", 3f));
    public final Map<String, ShipVariantAPI> variants = new LinkedHashMap<>();
    public final Map<String, ShipHullSpecAPI> hulls = new HashMap<>();
    public final List<WeaponSpecAPI> weapons = new ArrayList<>();
    public final List<FighterWingSpecAPI> wings = new ArrayList<>();
    private final Path common = Paths.get("target", "common");
    private JSONObject strings, graphics;
    private Map<String, HullModSpecAPI> hullMods;

    public ModManagerAPI getModManager() {
        return modManager;
    }

    private static String read(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + path, e);
        }
    }

    public String getSpriteName(String category, String id) {
        // Reads only this mod's data/config/settings.json, once, and caches it; the game looks
        // sprite names up in settings merged from the core game and every enabled mod.
        if (graphics == null) graphics = new JSONObject(read("data/config/settings.json")).getJSONObject("graphics");
        return graphics.getJSONObject(category).getString(id);
    }

    public String getString(String category, String id) {
        // Only this mod's strings.json is read, with no merging with the game's or other mods'
        // strings.
        if (strings == null) strings = new JSONObject(read("data/strings/strings.json"));
        return strings.getJSONObject(category).getString(id);
    }

    public float getFloat(String key) {
        // Only keys put in hostSettings exist, starting with economyIterPerMonth; any other key
        // gives null, which fails on unboxing, instead of a value from the game's settings.
        return hostSettings.get(key);
    }

    private Map<String, HullModSpecAPI> hullMods() {
        if (hullMods == null) {
            hullMods = new LinkedHashMap<>();
            JSONArray rows = readCsv("data/hullmods/hull_mods.csv");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                int[] costs = new int[4];
                String[] columns = {"cost_frigate", "cost_dest", "cost_cruiser", "cost_capital"};
                for (int c = 0; c < 4; c++) costs[c] = Integer.parseInt(row.getString(columns[c]));
                HullModEffect effect;
                try {
                    effect = (HullModEffect) Class.forName(row.getString("script")).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Bad hull mod script " + row.getString("script"), e);
                }
                hullMods.put(row.getString("id"), new HullModSpecAPI(row.getString("id"), row.getString("name"),
                        row.getString("manufacturer"), costs, row.getString("sprite"), row.getString("desc"), effect));
            }
        }
        return hullMods;
    }

    public HullModSpecAPI getHullModSpec(String id) {
        return id == null ? null : hullMods().get(id);
    }

    public Collection<HullModSpecAPI> getAllHullModSpecs() {
        return hullMods().values();
    }

    /** The CSV's rows as objects keyed by its header; only this mod's file is merged. */
    public JSONArray getMergedSpreadsheetDataForMod(String idColumn, String path, String modId) {
        // idColumn and modId are ignored, so rows are not merged by id across mods as the game
        // does.
        return readCsv(path);
    }

    private static JSONArray readCsv(String path) {
        List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        String text = read(path);
        boolean quoted = false;
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '\n';
            if (quoted) {
                if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                row.add(field.toString());
                field.setLength(0);
            } else if (c == '\n') {
                row.add(field.toString().trim());
                field.setLength(0);
                if (!(row.size() == 1 && row.get(0).isEmpty())) rows.add(row);
                row = new ArrayList<>();
            } else if (c != '\r') {
                field.append(c);
            }
        }
        JSONArray result = new JSONArray();
        for (int r = 1; r < rows.size(); r++) {
            JSONObject object = new JSONObject();
            for (int c = 0; c < rows.get(0).size() && c < rows.get(r).size(); c++) {
                object.put(rows.get(0).get(c), rows.get(r).get(c));
            }
            result.put(object);
        }
        return result;
    }

    public Collection<String> getAllVariantIds() {
        return variants.keySet();
    }

    public ShipVariantAPI getVariant(String id) {
        return variants.get(id);
    }

    public Collection<WeaponSpecAPI> getAllWeaponSpecs() {
        return weapons;
    }

    public Collection<FighterWingSpecAPI> getAllFighterWingSpecs() {
        return wings;
    }

    public ShipHullSpecAPI getHullSpec(String hullId) {
        return hulls.get(hullId);
    }

    public int computeNumFighterBays(ShipVariantAPI variant) {
        // Gives the hull's fixed bay count, without any change the variant's hull mods make in the
        // game.
        return variant.getHullSpec().fighterBays;
    }

    public boolean fileExistsInCommon(String name) {
        return Files.exists(common.resolve(name));
    }

    public String readTextFileFromCommon(String name) throws IOException {
        return new String(Files.readAllBytes(common.resolve(name)), StandardCharsets.UTF_8);
    }

    public void writeTextFileToCommon(String name, String data) throws IOException {
        Files.createDirectories(common);
        Files.write(common.resolve(name), data.getBytes(StandardCharsets.UTF_8));
    }
}
