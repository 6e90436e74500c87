// Stand-in for Minecraft's LivingEntity (class_1309): its tick runs the base tick and the block checks, each counted.
package net.minecraft;

public class class_1309 extends class_1297 {
    public int baseTicks, blockChecks;

    public class_1309(class_1299 type, class_1937 world, double x, double y, double z) {
        super(type, world, x, y, z);
    }

    @Override
    public void tick() {
        method_5670();
        checkInsideBlocks();
    }

    public void method_5670() { baseTicks++; }
    public void checkInsideBlocks() { blockChecks++; }
}
