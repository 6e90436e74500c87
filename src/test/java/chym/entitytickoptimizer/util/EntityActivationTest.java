package chym.entitytickoptimizer.util;

import static chym.entitytickoptimizer.util.ActivationLevel.*;
import static org.junit.jupiter.api.Assertions.*;

import chym.entitytickoptimizer.config.ModConfig;
import chym.entitytickoptimizer.stats.TickStats;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class EntityActivationTest {

    private final class_3218 world = new class_3218();

    private void start(String config, double playerX) throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("entity-tick-optimizer.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, config);
        ModConfig.load();
        world.entities().add(new class_3222(world, playerX, 64, 0));
    }

    private class_1308 mob(double x) {
        class_1308 mob = new class_1308(class_7923.field_41177.get(class_2960.parse("zombie")), world, x, 64, 0);
        world.entities().add(mob);
        return mob;
    }

    @Test
    void levelFollowsDistanceToNearestPlayer() throws Exception {
        start("{}", 0);
        world.entities().add(new class_3222(world, 1000, 64, 0));
        assertEquals(REDUCED, EntityActivation.getLevel(mob(48)));
        assertEquals(INACTIVE, EntityActivation.getLevel(mob(96)));
        assertEquals(MINIMAL, EntityActivation.getLevel(mob(97)));
        assertEquals(FULL, EntityActivation.getLevel(mob(990)));
    }

    @Test
    void noPlayerWithin256GivesMinimal() throws Exception {
        start("{\"monster\": {\"fullRange\": 1000}}", 0);
        assertEquals(FULL, EntityActivation.getLevel(mob(255)));
        assertEquals(MINIMAL, EntityActivation.getLevel(mob(257)));
    }

    @Test
    void namedPersistentLeashedOrRiddenMobsAndNonMobsStayFull() throws Exception {
        start("{}", 0);
        class_1308 named = mob(200), persistent = mob(200), leashed = mob(200), ridden = mob(200);
        named.customName = true;
        persistent.persistent = true;
        leashed.leashed = true;
        ridden.passengers.add(mob(200));
        for (class_1308 m : new class_1308[] {named, persistent, leashed, ridden}) {
            assertEquals(FULL, EntityActivation.getLevel(m));
        }
        assertEquals(FULL, EntityActivation.getLevel(new class_3222(world, 200, 64, 0)));
        assertEquals(FULL, EntityActivation.getLevel(new class_1297(class_7923.field_41177.get(class_2960.parse("cow")), world, 200, 64, 0)));
    }

    @Test
    void statsCountThrottledShareUntilReset() throws Exception {
        start("{}", 0);
        TickStats stats = TickStats.get();
        stats.reset();
        EntityActivation.getLevel(mob(10));
        EntityActivation.getLevel(mob(60));
        EntityActivation.getLevel(mob(200));
        EntityActivation.getLevel(mob(300));
        assertEquals(75.0, stats.getThrottlePercentage());
        assertEquals(1, stats.getInactiveTicks());
        stats.reset();
        assertEquals(0, stats.getTotalEntitiesSeen());
        assertEquals(0.0, stats.getThrottlePercentage());
    }
}
