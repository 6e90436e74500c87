package chym.entitytickoptimizer.util;

import chym.entitytickoptimizer.config.ModConfig;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Provides information about other mods that affect entity tick optimization.
 *
 * Main focus: Lithium compatibility.
 */
public final class ModCompatibility {

    private static final String LITHIUM_MOD_ID = "lithium";

    /**
     * Null means not yet checked. The first call caches the loader's answer for all later calls.
     */
    private static Boolean lithiumLoaded = null;

    private ModCompatibility() {}

    /**
     * Returns true if Lithium is present in the environment.
     */
    public static boolean isLithiumLoaded() {
        if (lithiumLoaded == null) {
            lithiumLoaded = FabricLoader.getInstance().isModLoaded(LITHIUM_MOD_ID);
        }
        return lithiumLoaded;
    }

    /**
     * Should we skip the entity-throttling (main-AI interval) part of the system?
     *
     * True when the mod is disabled, or when Lithium is present and the config
     * asks to step aside for it.
     */
    public static boolean shouldDisableEntityThrottling() {
        // A disabled mod turns off throttling whatever the Lithium setting is.
        if (!ModConfig.get().enabled) {
            return true;
        }

        // Needs both the config flag and Lithium present; either one alone leaves throttling on.
        if (ModConfig.get().disableWhenLithiumPresent && isLithiumLoaded()) {
            return true;
        }

        return false;
    }

    /**
     * Human-readable status message for logs / startup banner.
     */
    public static String getLithiumStatusMessage() {
        // When Lithium is absent the config flag is irrelevant, so this is checked first.
        if (!isLithiumLoaded()) {
            return "Lithium not detected.";
        }
        if (ModConfig.get().disableWhenLithiumPresent) {
            return "Lithium detected — main AI throttling is DISABLED for compatibility (recommended).";
        }
        return "Lithium detected — running BOTH optimizers (not recommended, may conflict on entity ticking).";
    }

    /**
     * Whether a warning is due because throttling stays enabled while Lithium is present.
     */
    public static boolean shouldWarnAboutTickListRedirect() {
        // True in exactly the case where the status message reports both optimizers running.
        return isLithiumLoaded() && !ModConfig.get().disableWhenLithiumPresent;
    }
}
