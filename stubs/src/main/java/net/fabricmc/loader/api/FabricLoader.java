// Stand-in for Fabric Loader's FabricLoader: the loaded mods' ids and the config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public final Set<String> modIds = new HashSet<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }
    public boolean isModLoaded(String id) { return modIds.contains(id); }
}
