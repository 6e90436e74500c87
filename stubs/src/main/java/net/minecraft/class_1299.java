// Stand-in for Minecraft's EntityType (class_1299): a name and a spawn group.
package net.minecraft;

public class class_1299 {
    private final String name;
    private final class_1311 spawnGroup;

    public class_1299(String name, class_1311 spawnGroup) {
        this.name = name;
        this.spawnGroup = spawnGroup;
    }

    public String method_35050() { return name; }
    public class_1311 method_5891() { return spawnGroup; }
}
