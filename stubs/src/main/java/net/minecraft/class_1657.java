// Stand-in for Minecraft's PlayerEntity (class_1657).
package net.minecraft;

public class class_1657 extends class_1309 {
    /**
     * Takes bare coordinates, unlike Minecraft's PlayerEntity, which needs a GameProfile.
     */
    public class_1657(class_1937 world, double x, double y, double z) {
        super(class_7923.field_41177.get(new class_2960("minecraft", "player")), world, x, y, z);
    }
}
