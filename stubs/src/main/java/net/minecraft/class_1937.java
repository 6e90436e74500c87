// Stand-in for Minecraft's World (class_1937): its game time.
package net.minecraft;

public class class_1937 {
    protected long time;

    public long method_8510() { return time; }
}
