/*
 * Reads difficulty and boss compute settings from LunaLib when that mod is enabled, and falls back
 * to fixed defaults otherwise. It keeps boss attempt and win counts in a shared "beltelin" text
 * file, updated by read-modify-write. A difficulty value plus a modifier maps to one of eight
 * connection hullmod ids, and the compute setting is turned into skip probabilities.
 */
package beltelin.faction;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.loading.HullModSpecAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lunalib.lunaSettings.LunaSettings;

public class LUtils {
    /**
     * The values 0, 2 and 4 are base indexes into the connection hullmod list. Spacing them by 2
     * lets a ±1 modifier land between levels.
     */
    public enum Difficulty {
        EASY(0), STANDARD(2), HARD(4);
        private final int value;
        Difficulty(int value) {
            this.value = value;
        }
        public int getValue() {return value;}
    }

    /**
     * The common file "beltelin" holds "attempts,wins". A missing file or an IO error gives {0, 0}.
     * Malformed numbers throw NumberFormatException, which is not caught here.
     */
    public static int[] getBossStats() {
        if (Global.getSettings().fileExistsInCommon("beltelin")) {
            try {
                String data = Global.getSettings().readTextFileFromCommon("beltelin");
                // A file with no comma makes split[1] throw ArrayIndexOutOfBoundsException, which
                // is also not caught.
                String[] split = data.split(",");
                return new int[] { Integer.parseInt(split[0]), Integer.parseInt(split[1]) };
            } catch (IOException e) {
                Global.getLogger(LUtils.class).error("Error getting boss stats", e);
            }
        }
        return new int[2];
    }

    /**
     * Reads, bumps and rewrites both counts; for example, "3,1" becomes "4,1". If the write fails,
     * it is only logged and the count is not saved.
     */
    public static void incrementBossAttempt() {
        int[] stats = getBossStats();
        stats[0]++;
        try {
            Global.getSettings().writeTextFileToCommon("beltelin", stats[0] + "," + stats[1]);
        } catch (IOException e) {
            Global.getLogger(LUtils.class).error("Error incrementing boss attempts", e);
        }
    }

    /**
     * Same read-modify-write on the second field; for example, "4,1" becomes "4,2".
     */
    public static void incrementBossWins() {
        int[] stats = getBossStats();
        stats[1]++;
        try {
            Global.getSettings().writeTextFileToCommon("beltelin", stats[0] + "," + stats[1]);
        } catch (IOException e) {
            Global.getLogger(LUtils.class).error("Error incrementing boss wins", e);
        }
    }

    /**
     * Matches the LunaLib string exactly and case-sensitively. Any other value throws
     * RuntimeException. Without LunaLib it returns STANDARD.
     */
    public static Difficulty getCrisisDifficulty() {
        if (Global.getSettings().getModManager().isModEnabled("lunalib")) {
            String difficulty = LunaSettings.getString("beltelin", "beltelin_crisis_difficulty");
            if (difficulty.equals("Easy")) {
                return Difficulty.EASY;
            } else if (difficulty.equals("Hard")) {
                return Difficulty.HARD;
            } else if (difficulty.equals("Standard")) {
                return Difficulty.STANDARD;
            } else
                throw new RuntimeException("Invalid crisis difficulty: " + difficulty);
        }

        return Difficulty.STANDARD;
    }

    /**
     * Same mapping as the crisis difficulty, but read from the boss difficulty setting.
     */
    public static Difficulty getBossDifficulty() {
        if (Global.getSettings().getModManager().isModEnabled("lunalib")) {
            String difficulty = LunaSettings.getString("beltelin", "beltelin_boss_difficulty");
            if (difficulty.equals("Easy")) {
                return Difficulty.EASY;
            } else if (difficulty.equals("Hard")) {
                return Difficulty.HARD;
            } else if (difficulty.equals("Standard")) {
                return Difficulty.STANDARD;
            } else
                throw new RuntimeException("Invalid boss difficulty: " + difficulty);
        }

        return Difficulty.STANDARD;
    }

    /**
     * Eight connection hullmod ids ordered from 25 to 200. Built on the first call to
     * getHullmodForDifficulty.
     */
    private static List<String> difficultyToHullmod;
    /**
     * The index is the difficulty value plus the modifier, clamped to 0..7. HARD (4) plus 1 gives
     * index 5, "beltelin_connection_150". A modifier of -3 on EASY clamps to
     * "beltelin_connection_25".
     */
    public static String getHullmodForDifficulty(Difficulty difficulty, int difficultyModifier) {
        int difficultyValue = difficulty.getValue() + difficultyModifier;
        // The field is assigned before the ids are checked. If a spec is missing, the exception
        // propagates, but the list stays set and later calls skip the check.
        if (difficultyToHullmod == null) {
            difficultyToHullmod = new ArrayList<>();
            difficultyToHullmod.add("beltelin_connection_25");
            difficultyToHullmod.add("beltelin_connection_50");
            difficultyToHullmod.add("beltelin_connection_75");
            difficultyToHullmod.add("beltelin_connection_100");
            difficultyToHullmod.add("beltelin_connection_125");
            difficultyToHullmod.add("beltelin_connection_150");
            difficultyToHullmod.add("beltelin_connection_175");
            difficultyToHullmod.add("beltelin_connection_200");

            for (String hullmod : difficultyToHullmod) {
                HullModSpecAPI spec = Global.getSettings().getHullModSpec(hullmod);
                if (spec == null) {
                    throw new RuntimeException("Hullmod not found: " + hullmod);
                }
            }

            difficultyValue = Math.max(0, Math.min(difficultyValue, difficultyToHullmod.size() - 1));
            return difficultyToHullmod.get(difficultyValue);
        }
        // Clamps to 0..7; for example, EASY (0) with −3 gives −3, which becomes 0.
        difficultyValue = Math.max(0, Math.min(difficultyValue, difficultyToHullmod.size() - 1));
        return difficultyToHullmod.get(difficultyValue);
    }

    /**
     * Used whenever LunaLib is not enabled.
     */
    private static final float bossComputeDefault = 0.4f;

    /**
     * Skip probability is 1 − √compute. The default 0.4 gives about 1 − 0.632 = 0.368, compute 1
     * gives 0, and compute 0 gives 1.
     */
    public static float getBossModuleSkipProbability() {
        float bossCompute = bossComputeDefault;
        if (Global.getSettings().getModManager().isModEnabled("lunalib")) {
            bossCompute = LunaSettings.getFloat("beltelin", "beltelin_boss_compute");
        }
        return (float) (1. - Math.sqrt(bossCompute));
    }

    /**
     * Same setting and formula as the module skip probability, so the two results are always
     * equal.
     */
    public static float getBossWeaponSkipProbability() {
        float bossCompute = bossComputeDefault;
        if (Global.getSettings().getModManager().isModEnabled("lunalib")) {
            bossCompute = LunaSettings.getFloat("beltelin", "beltelin_boss_compute");
        }
        return (float) (1. - Math.sqrt(bossCompute));
    }

    /**
     * Returns the raw setting, with the default applied when LunaLib is not enabled.
     */
    public static float getBossCompute() {
        float bossCompute = bossComputeDefault;
        if (Global.getSettings().getModManager().isModEnabled("lunalib")) {
            bossCompute = LunaSettings.getFloat("beltelin", "beltelin_boss_compute");
        }
        return bossCompute;
    }
}
