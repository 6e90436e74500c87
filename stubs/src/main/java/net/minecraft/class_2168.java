// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command; feedback and errors go to standard output.
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {
    private final class_1297 entity;

    public class_2168(class_1297 entity) { this.entity = entity; }

    public class_1297 method_9228() { return entity; }
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { System.out.println(feedback.get().string()); }
    public void method_9213(class_2561 error) { System.out.println(error.string()); }
}
