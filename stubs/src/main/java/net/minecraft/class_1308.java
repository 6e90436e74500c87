// Stand-in for Minecraft's Mob (class_1308): a living entity whose tick also runs its AI step, counted.
package net.minecraft;

public class class_1308 extends class_1309 {
    public int aiSteps;
    public boolean persistent, leashed;

    public class_1308(class_1299 type, class_1937 world, double x, double y, double z) {
        super(type, world, x, y, z);
    }

    @Override
    public void tick() {
        super.tick();
        method_6023();
    }

    public void method_6023() { aiSteps++; }
    public boolean method_5947() { return persistent; }
    public boolean method_60953() { return leashed; }
}
