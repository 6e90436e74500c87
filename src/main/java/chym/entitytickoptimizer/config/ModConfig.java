/*
 * Holds the mod's settings in a JSON-backed singleton. load reads entity-tick-optimizer.json from
 * the Fabric config directory with Gson and swaps in the result; if no file exists, it writes the
 * defaults through save. Each mob category has a CategorySettings with distance thresholds and
 * tick intervals, and perEntity lets a single entity id replace its category's settings.
 * getActivationResult compares a distance to the nearest player against those thresholds in order.
 * It returns an ActivationLevel and AI interval. Callers go through get(), so a reload changes
 * what every later call sees.
 */
package chym.entitytickoptimizer.config;

import chym.entitytickoptimizer.EntityTickOptimizer;
import chym.entitytickoptimizer.util.ActivationLevel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1311;

public final class ModConfig {
    /**
     * Pretty printing keeps the saved file readable by hand, and disableHtmlEscaping writes
     * characters such as < > and = literally instead of as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private static final String FILE_NAME = "entity-tick-optimizer.json";

    // ── Main Settings ─────────────────────────────────────────────────────────
    public boolean enabled = true;
    public boolean debugLogging = false;
    public boolean disableWhenLithiumPresent = true;

    // ── Category Settings (range-based) ───────────────────────────────────────
    public CategorySettings monster        = new CategorySettings(32, 48,  96, 192, 1, 4);
    public CategorySettings creature       = new CategorySettings(24, 32,  64, 128, 1, 3);
    public CategorySettings ambient        = new CategorySettings(12, 16,  32,  64, 1, 8);
    public CategorySettings waterCreature  = new CategorySettings(24, 32,  64, 128, 1, 4);
    public CategorySettings waterAmbient   = new CategorySettings(16, 24,  48,  96, 1, 6);
    public CategorySettings misc           = new CategorySettings(48, 64, 128, 256, 1, 2);

    // ── Per-entity overrides ──────────────────────────────────────────────────
    public Map<String, CategorySettings> perEntity = new HashMap<>();

    /**
     * The ranges are checked in ascending order by getActivationResult, so each band only takes
     * effect when fullRange <= reducedRange <= inactiveRange. The two tick-interval fields are
     * read by ServerLevelMixin.
     */
    public static class CategorySettings {
        public int fullRange;
        public int reducedRange;
        public int inactiveRange;
        public int minimalRange;
        public int fullAiInterval = 1;
        public int reducedAiInterval = 1;
        /**
         * The six-argument constructor never sets these, so every built-in category uses 10 and 30
         * unless the JSON file gives other values.
         */
        public int inactiveTickInterval = 10;
        public int minimalTickInterval = 30;

        public CategorySettings(int fullRange, int reducedRange, int inactiveRange, int minimalRange,
                                int fullAiInterval, int reducedAiInterval) {
            this.fullRange = fullRange;
            this.reducedRange = reducedRange;
            this.inactiveRange = inactiveRange;
            this.minimalRange = minimalRange;
            // Intervals below 1 are raised to 1 here; this clamp runs only for this constructor,
            // not for objects Gson fills.
            this.fullAiInterval = Math.max(1, fullAiInterval);
            this.reducedAiInterval = Math.max(1, reducedAiInterval);
        }

        /**
         * Gson uses this constructor for category and perEntity objects, so a JSON entry that
         * omits fullRange leaves it 0, which makes getActivationResult return FULL.
         */
        public CategorySettings() {}
    }

    private static ModConfig INSTANCE = new ModConfig();

    public static ModConfig get() { return INSTANCE; }

    public static boolean load() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        Path configFile = configDir.resolve(FILE_NAME);

        if (Files.exists(configFile)) {
            try (Reader reader = Files.newBufferedReader(configFile)) {
                // Gson builds ModConfig through its no-arg constructor, so keys missing from the
                // file keep the defaults declared above. An empty file makes fromJson return null,
                // which leaves the current INSTANCE untouched while load still returns true.
                ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
                if (loaded != null) {
                    INSTANCE = loaded;
                    EntityTickOptimizer.LOGGER.info("Loaded config from {}", configFile);
                }
            } catch (Exception e) {
                // Any failure here, whether I/O or malformed JSON, leaves INSTANCE as it was
                // before the call.
                EntityTickOptimizer.LOGGER.warn("Failed to load config, using defaults", e);
                return false;
            }
        } else {
            EntityTickOptimizer.LOGGER.info("No config found, creating default at {}", configFile);
            // On first run this writes the default INSTANCE, and load returns true even if writing
            // fails, since save only logs its errors.
            save();
        }
        return true;
    }

    public static void save() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        Path configFile = configDir.resolve(FILE_NAME);

        try {
            // createDirectories succeeds when the directory already exists, and the writer below
            // replaces any existing file contents.
            Files.createDirectories(configDir);
            try (Writer writer = Files.newBufferedWriter(configFile)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (IOException e) {
            EntityTickOptimizer.LOGGER.error("Failed to save config", e);
        }
    }

    /**
     * A perEntity entry matches only on the exact id string and takes priority over the category;
     * ServerLevelMixin passes the registry id's toString form.
     */
    public CategorySettings getSettingsForEntity(String entityId, class_1311 category) {
        if (perEntity.containsKey(entityId)) {
            return perEntity.get(entityId);
        }

        CategorySettings settings;
        // Categories without a dedicated field fall through to misc, as does field_17715
        // explicitly.
        switch (category) {
            case field_6302 -> settings = monster;
            case field_6294 -> settings = creature;
            case field_6303 -> settings = ambient;
            case field_6300 -> settings = waterCreature;
            case field_24460 -> settings = waterAmbient;
            case field_17715 -> settings = misc;
            default -> settings = misc;
        }
        return settings;
    }

    public record ActivationResult(ActivationLevel level, int aiTickInterval) {}

    /**
     * With the monster defaults of 32, 48 and 96, a distance of 40 falls past 32 but within 48,
     * giving REDUCED with interval 4, while a distance of 100 gives MINIMAL with 9999.
     */
    public ActivationResult getActivationResult(String entityId, class_1311 category, double distanceToNearestPlayer) {
        if (!enabled) {
            return new ActivationResult(ActivationLevel.FULL, 1);
        }

        CategorySettings s = getSettingsForEntity(entityId, category);

        // A fullRange of zero or less turns throttling off for that entity or category, reporting
        // FULL at interval 1.
        if (s.fullRange <= 0) {
            return new ActivationResult(ActivationLevel.FULL, 1);
        }

        if (distanceToNearestPlayer <= s.fullRange) {
            return new ActivationResult(ActivationLevel.FULL, s.fullAiInterval);
        }
        if (distanceToNearestPlayer <= s.reducedRange) {
            return new ActivationResult(ActivationLevel.REDUCED, s.reducedAiInterval);
        }
        if (distanceToNearestPlayer <= s.inactiveRange) {
            // The 20 and 9999 returned here are constants, not values taken from CategorySettings.
            return new ActivationResult(ActivationLevel.INACTIVE, 20);
        }
        return new ActivationResult(ActivationLevel.MINIMAL, 9999);
    }
}
