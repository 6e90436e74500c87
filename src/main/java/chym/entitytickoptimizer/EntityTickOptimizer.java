package chym.entitytickoptimizer;

import chym.entitytickoptimizer.command.OptimizerCommands;
import chym.entitytickoptimizer.config.ModConfig;
import chym.entitytickoptimizer.util.ModCompatibility;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntityTickOptimizer implements ModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("entity-tick-optimizer");

    @Override
    public void onInitialize() {
        ModConfig.load();

        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> OptimizerCommands.register(dispatcher));

        LOGGER.info(ModCompatibility.getLithiumStatusMessage());
        if (ModCompatibility.shouldWarnAboutTickListRedirect()) {
            LOGGER.warn("Entity throttling stays enabled beside Lithium; both redirect entity ticking and may conflict.");
        }
    }
}
