// Stand-in for Minecraft's dedicated server: one world, one player at 0 64 0, not an operator, and a console reading commands from standard input.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class DedicatedServer {
    public static void main(String[] args) throws Exception {
        run(class_2170.class_5364.DEDICATED);
    }

    static void run(class_2170.class_5364 environment) throws Exception {
        class_3218 world = new class_3218();
        class_3222 player = new class_3222(world, 0, 64, 0);
        world.entities().add(player);
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        dispatcher.register(class_2170.method_9247("summon").then(class_2170.method_9244("id", StringArgumentType.string())
                .then(class_2170.method_9244("x", StringArgumentType.string()).then(class_2170.method_9244("y", StringArgumentType.string())
                .then(class_2170.method_9244("z", StringArgumentType.string()).executes(ctx -> {
                    class_1299 type = class_7923.field_41177.get(class_2960.parse(StringArgumentType.getString(ctx, "id")));
                    if (type == null || type.method_35050().equals("player")) {
                        ctx.getSource().method_9213(class_2561.method_43470("Unknown entity: " + StringArgumentType.getString(ctx, "id")));
                        return 0;
                    }
                    world.entities().add(new class_1308(type, world, Double.parseDouble(StringArgumentType.getString(ctx, "x")),
                            Double.parseDouble(StringArgumentType.getString(ctx, "y")), Double.parseDouble(StringArgumentType.getString(ctx, "z"))));
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Summoned " + type.method_35050()), true);
                    return 1;
                }))))));
        dispatcher.register(class_2170.method_9247("tick").then(class_2170.method_9247("step")
                .then(class_2170.method_9244("n", StringArgumentType.string()).executes(ctx -> {
                    for (int i = Integer.parseInt(StringArgumentType.getString(ctx, "n")); i > 0; i--) world.tick();
                    for (class_1297 e : world.entities()) {
                        class_1309 living = (class_1309) e;
                        System.out.printf("%s %.0f %.0f %.0f: ticks %d, base ticks %d, block checks %d, AI steps %d%n",
                                class_7923.field_41177.method_10221(e.method_5864()), e.x, e.y, e.z, e.field_6012,
                                living.baseTicks, living.blockChecks, e instanceof class_1308 mob ? mob.aiSteps : 0);
                    }
                    return 1;
                }))));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), environment);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            if (line.isBlank()) continue;
            boolean asPlayer = line.startsWith("/");
            try {
                dispatcher.execute(asPlayer ? line.substring(1) : line, new class_2168(asPlayer ? player : null, asPlayer ? 0 : 4));
            } catch (CommandSyntaxException | NumberFormatException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
