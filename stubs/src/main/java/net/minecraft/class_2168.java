// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, with which permission level; feedback and errors go to standard output.
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {
    private final class_1297 entity;
    private final int permissionLevel;

    public class_2168(class_1297 entity, int permissionLevel) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public class_1297 method_9228() { return entity; }
    public boolean method_9259(int level) { return permissionLevel >= level; }
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { System.out.println(feedback.get().string()); }
    public void method_9213(class_2561 error) { System.out.println(error.string()); }
}
