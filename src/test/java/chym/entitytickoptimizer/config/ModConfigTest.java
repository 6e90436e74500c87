package chym.entitytickoptimizer.config;

import static chym.entitytickoptimizer.util.ActivationLevel.*;
import static org.junit.jupiter.api.Assertions.*;

import chym.entitytickoptimizer.config.ModConfig.ActivationResult;
import chym.entitytickoptimizer.config.ModConfig.CategorySettings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1311;

import org.junit.jupiter.api.Test;

class ModConfigTest {

    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("entity-tick-optimizer.json");

    @Test
    void loadCreatesDefaultReadsEditsAndKeepsThemOnMalformedFile() throws Exception {
        Files.deleteIfExists(FILE);
        ModConfig.load();
        assertTrue(Files.readString(FILE).contains("\"inactiveTickInterval\": 10"));

        Files.writeString(FILE, "{\"enabled\": false, \"monster\": {\"fullRange\": 5}}");
        ModConfig.load();
        assertFalse(ModConfig.get().enabled);
        assertEquals(5, ModConfig.get().monster.fullRange);

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log));
        try {
            Files.writeString(FILE, "{ not json");
            ModConfig.load();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Failed to load config, using defaults"));
        assertEquals(5, ModConfig.get().monster.fullRange);
        Files.delete(FILE);
    }

    @Test
    void activationFollowsEachRange() {
        ModConfig config = new ModConfig();
        config.monster = new CategorySettings(16, 32, 64, 128, 1, 4);
        assertEquals(new ActivationResult(FULL, 1), config.getActivationResult("minecraft:zombie", class_1311.field_6302, 16));
        assertEquals(new ActivationResult(REDUCED, 4), config.getActivationResult("minecraft:zombie", class_1311.field_6302, 32));
        assertEquals(new ActivationResult(INACTIVE, 20), config.getActivationResult("minecraft:zombie", class_1311.field_6302, 64));
        assertEquals(new ActivationResult(MINIMAL, 9999), config.getActivationResult("minecraft:zombie", class_1311.field_6302, 64.5));
    }

    @Test
    void zeroFullRangeOrDisabledKeepsEveryDistanceFull() {
        ModConfig config = new ModConfig();
        config.monster.fullRange = 0;
        assertEquals(new ActivationResult(FULL, 1), config.getActivationResult("minecraft:zombie", class_1311.field_6302, 1000));
        config = new ModConfig();
        config.enabled = false;
        assertEquals(new ActivationResult(FULL, 1), config.getActivationResult("minecraft:zombie", class_1311.field_6302, 1000));
    }

    @Test
    void perEntityOverrideComesBeforeItsCategory() {
        ModConfig config = new ModConfig();
        config.perEntity.put("minecraft:zombie", new CategorySettings(200, 0, 0, 0, 1, 1));
        assertEquals(FULL, config.getActivationResult("minecraft:zombie", class_1311.field_6302, 150).level());
        assertEquals(MINIMAL, config.getActivationResult("minecraft:husk", class_1311.field_6302, 150).level());

        CategorySettings[] expected = {config.monster, config.creature, config.ambient, config.waterCreature, config.waterAmbient, config.misc};
        for (class_1311 group : class_1311.values()) {
            assertSame(expected[group.ordinal()], config.getSettingsForEntity("minecraft:husk", group));
        }
    }
}
