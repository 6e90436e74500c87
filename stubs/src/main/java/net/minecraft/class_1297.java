// Stand-in for Minecraft's Entity (class_1297): a type, a world, a position and the ticks it has lived.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1297 {
    public int field_6012;
    public boolean removed;
    public boolean customName;
    public final List<class_1297> passengers = new ArrayList<>();
    public final double x, y, z;
    private final class_1299 type;
    private final class_1937 world;

    public class_1297(class_1299 type, class_1937 world, double x, double y, double z) {
        this.type = type;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Empty here; Minecraft's runs the base tick.
     */
    public void tick() {}

    public boolean method_31481() { return removed; }
    public class_1299 method_5864() { return type; }
    /**
     * Always 0.6 by 1.8 here; in Minecraft the box follows the entity type's size.
     */
    public class_238 method_5829() { return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public boolean method_16914() { return customName; }
    public List<class_1297> method_5685() { return passengers; }
    public boolean method_5782() { return !passengers.isEmpty(); }
    public class_1937 method_73183() { return world; }

    public float method_5739(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
