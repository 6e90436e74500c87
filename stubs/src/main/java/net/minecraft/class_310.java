// Stand-in for Minecraft's client (class_310): it runs the integrated server's console loop.
package net.minecraft;

public class class_310 {
    public static void main(String[] args) throws Exception {
        DedicatedServer.run(class_2170.class_5364.INTEGRATED);
    }
}
