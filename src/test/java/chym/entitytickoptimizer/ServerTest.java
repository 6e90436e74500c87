package chym.entitytickoptimizer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod in the stand-in server, in a child JVM, and reads its console. */
class ServerTest {

    static final String RANGES = "{\"monster\": {\"fullRange\": 16, \"reducedRange\": 32, \"inactiveRange\": 64,"
            + " \"fullAiInterval\": 1, \"reducedAiInterval\": 4, \"inactiveTickInterval\": 10, \"minimalTickInterval\": 5}}";

    @TempDir
    Path dir;

    private Process start(String config, String... args) throws IOException {
        if (config != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/entity-tick-optimizer.json"), config);
        }
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher"));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
    }

    private static String finish(Process process, String console) throws IOException {
        try (Writer in = process.outputWriter()) {
            in.write(console);
        }
        return process.inputReader().lines().collect(Collectors.joining("\n"));
    }

    private String run(String config, String console, String... args) throws IOException {
        return finish(start(config, args), console);
    }

    @Test
    void commandsReportDebugStatsAndReload() throws Exception {
        Process process = start(null);
        process.outputWriter().append("summon zombie 40 64 0\n").flush();
        BufferedReader out = process.inputReader();
        StringBuilder before = new StringBuilder();
        for (String line = ""; !line.startsWith("Summoned"); line = out.readLine()) before.append(line).append('\n');
        assertTrue(before.toString().contains("Lithium not detected."), before.toString());
        Files.writeString(dir.resolve("config/entity-tick-optimizer.json"), RANGES);

        String after = finish(process, """
                /entitytickoptimizer reload
                /entitytickoptimizer stats reset
                /entitytickoptimizer debug zomb
                /entitytickoptimizer debug cow
                entitytickoptimizer debug zomb
                entitytickoptimizer stats
                entitytickoptimizer stats reset
                entitytickoptimizer stats
                entitytickoptimizer reload
                /entitytickoptimizer debug zomb
                """);
        assertTrue(after.matches("(?s)Unknown or incomplete command: entitytickoptimizer reload\nUnknown or incomplete command: "
                + "entitytickoptimizer stats reset\n§b\\[ETO] zombie → REDUCED \\(AI every 4 ticks\\)\n§cNo matching mobs found nearby.\n§6=== .*Entities seen: §f[1-9].*"
                + "Stats have been reset.\n.*Entities seen: §f0 .*Config reloaded!\n§b\\[ETO] zombie → INACTIVE \\(AI every 20 ticks\\)"), after);
    }

    @Test
    void tickStepShowsEachLevelsThrottling() throws Exception {
        String out = run(RANGES, "summon zombie 10 64 0\nsummon zombie 24 64 0\nsummon zombie 50 64 0\nsummon zombie 100 64 0\ntick step 20\n");
        assertTrue(out.contains("minecraft:zombie 10 64 0: ticks 20, base ticks 20, block checks 20, AI steps 20"), out);
        assertTrue(out.contains("minecraft:zombie 24 64 0: ticks 20, base ticks 20, block checks 0, AI steps 5"), out);
        assertTrue(out.contains("minecraft:zombie 50 64 0: ticks 2, base ticks 0, block checks 0, AI steps 0"), out);
        assertTrue(out.contains("minecraft:zombie 100 64 0: ticks 4, base ticks 4, block checks 0, AI steps 0"), out);
    }

    @Test
    void lithiumPresentTurnsThrottlingOff() throws Exception {
        Files.createDirectories(dir.resolve("mods"));
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve("mods/lithium.jar")))) {
            jar.putNextEntry(new ZipEntry("fabric.mod.json"));
            jar.write("{\"id\": \"lithium\"}".getBytes());
        }
        String out = run(RANGES, "summon zombie 24 64 0\ntick step 20\n/entitytickoptimizer debug zomb\n");
        assertTrue(out.contains("Lithium detected — main AI throttling is DISABLED"), out);
        assertTrue(out.contains("minecraft:zombie 24 64 0: ticks 20, base ticks 20, block checks 20, AI steps 20"), out);
        assertTrue(out.contains("zombie → FULL (AI every 1 ticks)"), out);
    }

    @Test
    void perEntityEntryUnderRegistryIdSetsLevelAndInterval() throws Exception {
        String out = run("{\"perEntity\": {\"minecraft:zombie\": {\"fullRange\": 16, \"reducedRange\": 32, \"inactiveRange\": 64,"
                + " \"inactiveTickInterval\": 5}}}", "summon zombie 24 64 0\nsummon zombie 40 64 0\ntick step 20\n");
        assertTrue(out.contains("minecraft:zombie 24 64 0: ticks 20, base ticks 20, block checks 0, AI steps 20"), out);
        assertTrue(out.contains("minecraft:zombie 40 64 0: ticks 4, base ticks 0, block checks 0, AI steps 0"), out);
    }

    @Test
    void clientStartRunsTheIntegratedServer() throws Exception {
        String out = run(null, "summon cow 5 64 0\ntick step 2\n", "client");
        assertTrue(out.contains("minecraft:cow 5 64 0: ticks 2, base ticks 2, block checks 2, AI steps 2"), out);
        assertFalse(out.contains("Exception"), out);
    }
}
