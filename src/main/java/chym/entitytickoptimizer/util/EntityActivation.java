package chym.entitytickoptimizer.util;

import chym.entitytickoptimizer.config.ModConfig;
import chym.entitytickoptimizer.stats.TickStats;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Central activation system.
 * Classifies entities into activation levels based on config, entity category and player distance.
 * Records stats.
 */
public final class EntityActivation {

    private static final Logger LOGGER = LoggerFactory.getLogger("entity-tick-optimizer");

    private EntityActivation() {}

    /**
     * Primary entry point: compute ActivationLevel for this entity this tick.
     * Records the result in TickStats for debugging.
     */
    public static ActivationLevel getLevel(class_1297 entity) {
        ActivationLevel level = computeLevel(entity);
        TickStats.get().recordEntity(level);
        return level;
    }

    private static ActivationLevel computeLevel(class_1297 entity) {
        // Checked before anything else: when throttling is off, every entity gets FULL, and
        // getLevel still counts it in the stats.
        if (ModCompatibility.shouldDisableEntityThrottling()) {
            return ActivationLevel.FULL;
        }

        // Only class_1308 entities on a class_3218 level are classified; everything else falls
        // through to FULL.
        if (entity instanceof class_1308 mob) {
            if (mob.method_73183() instanceof class_3218 serverLevel) {
                // These mobs skip the distance lookup and config entirely.
                if (shouldAlwaysBeFullyActive(mob)) {
                    return ActivationLevel.FULL;
                }

                String id = class_7923.field_41177.method_10221(mob.method_5864()).toString();
                // With no player found this is Double.MAX_VALUE, the farthest distance the config
                // can be given.
                double distance = getDistanceToNearestPlayer(mob, serverLevel);

                ModConfig config = ModConfig.get();
                ModConfig.ActivationResult result = config.getActivationResult(id, mob.method_5864().method_5891(), distance);
                return result.level();
            }
            return ActivationLevel.FULL;
        }

        // Only mobs are throttled
        return ActivationLevel.FULL;
    }

    /**
     * Get AI tick interval for this mob this tick.
     */
    public static int getAiTickInterval(class_1297 entity) {
        return getActivationResult(entity).aiTickInterval();
    }

    /**
     * Get the full activation result including tick interval.
     */
    public static ModConfig.ActivationResult getActivationResult(class_1297 entity) {
        // With throttling off every entity gets FULL, as in computeLevel.
        if (ModCompatibility.shouldDisableEntityThrottling()) {
            return new ModConfig.ActivationResult(ActivationLevel.FULL, 1);
        }

        // Stats are recorded here only for classified mobs; the FULL fallbacks below are not
        // counted.
        if (entity instanceof class_1308 mob && mob.method_73183() instanceof class_3218 serverLevel) {
            if (shouldAlwaysBeFullyActive(mob)) {
                // Forced-FULL mobs get interval 1, the same as the fallback below.
                return new ModConfig.ActivationResult(ActivationLevel.FULL, 1);
            }

            String id = class_7923.field_41177.method_10221(mob.method_5864()).toString();
            double distance = getDistanceToNearestPlayer(mob, serverLevel);

            ModConfig config = ModConfig.get();
            ModConfig.ActivationResult result = config.getActivationResult(id, mob.method_5864().method_5891(), distance);
            TickStats.get().recordEntity(result.level());
            return result;
        }
        return new ModConfig.ActivationResult(ActivationLevel.FULL, 1);
    }

    private static boolean shouldAlwaysBeFullyActive(class_1308 mob) {
        // Any one of these conditions forces FULL; a non-empty method_5685 list also does.
        return mob.method_16914() || mob.method_5947() ||
               mob.method_60953() || !mob.method_5685().isEmpty() ||
               mob.method_5782();
    }

    private static double getDistanceToNearestPlayer(class_1308 mob, class_3218 level) {
        // Search is capped at 256.0. If no player is found, the result is Double.MAX_VALUE, not
        // the cap.
        class_1657 nearest = level.method_18460(mob, 256.0); // cap search
        if (nearest == null) return Double.MAX_VALUE;
        return mob.method_5739(nearest);
    }

    /**
     * Simple helper for code that only needs a boolean "full activity" check.
     */
    public static boolean isActive(class_1297 entity) {
        // Goes through getLevel, so each call also adds a stats entry. Any level below FULL
        // returns false.
        return getLevel(entity) == ActivationLevel.FULL;
    }
}
