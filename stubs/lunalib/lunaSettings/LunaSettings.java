// Small working replacement of the settings library: returns each field's value from the mod's
// data/config/LunaSettings.csv (columns fieldID, defaultValue).
package lunalib.lunaSettings;

import com.fs.starfarer.api.Global;

import org.json.JSONArray;
import org.json.JSONObject;

public class LunaSettings {
    /**
     * Always returns the defaultValue column, unlike the library, which returns the value the
     * player has set in its settings menu.
     */
    private static String get(String modId, String fieldId) {
        JSONArray rows = Global.getSettings().getMergedSpreadsheetDataForMod("fieldID", "data/config/LunaSettings.csv", modId);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getString("fieldID").equals(fieldId)) return row.getString("defaultValue");
        }
        throw new IllegalArgumentException("No setting " + fieldId + " in " + modId);
    }

    public static int getInt(String modId, String fieldId) {
        return Integer.parseInt(get(modId, fieldId));
    }

    public static float getFloat(String modId, String fieldId) {
        return Float.parseFloat(get(modId, fieldId));
    }

    public static String getString(String modId, String fieldId) {
        return get(modId, fieldId);
    }
}
