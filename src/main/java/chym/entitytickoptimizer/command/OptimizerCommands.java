/*
 * Builds the /entitytickoptimizer command tree on a Brigadier dispatcher with reload, debug and
 * stats branches. reload re-reads the JSON config through ModConfig.load and reports a read
 * failure to the caller. debug searches around the calling player for a mob whose type string
 * contains the argument. For the first match, it prints the level and AI interval that
 * EntityActivation computes. stats prints the counters held by the shared TickStats instance, and
 * stats reset clears them. Only reload and stats reset carry an extra method_9259(2) requirement.
 */
package chym.entitytickoptimizer.command;

import chym.entitytickoptimizer.config.ModConfig;
import chym.entitytickoptimizer.stats.TickStats;
import chym.entitytickoptimizer.util.ActivationLevel;
import chym.entitytickoptimizer.util.EntityActivation;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class OptimizerCommands {

    /**
     * Each executes lambda returns 1 when it finishes normally and 0 when it has sent an error
     * message, which Brigadier reports as the command result.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("entitytickoptimizer")
                        .requires(source -> true)

                        .then(class_2170.method_9247("reload")
                                .requires(source -> source.method_9259(2))
                                .executes(ctx -> {
                                    // load returns false only when reading or parsing an existing
                                    // file throws; the previously loaded settings then stay active
                                    // and the caller sees this error.
                                    if (!ModConfig.load()) {
                                        ctx.getSource().method_9213(class_2561.method_43470("§c[ETO] Config could not be read; see the log."));
                                        return 0;
                                    }
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("§a[ETO] Config reloaded!"), true);
                                    return 1;
                                }))

                        .then(class_2170.method_9247("debug")
                                .then(class_2170.method_9244("entityType", StringArgumentType.string())
                                        .executes(ctx -> {
                                            // Both the argument and the type string are
                                            // lowercased, making the match case-insensitive and
                                            // partial, so "ZOMB" matches any type string
                                            // containing "zomb".
                                            String input = StringArgumentType.getString(ctx, "entityType").toLowerCase();
                                            class_1297 sourceEntity = ctx.getSource().method_9228();

                                            // A source that is not a class_3222, such as the
                                            // console, gets no message but still counts as success
                                            // with 1.
                                            if (!(sourceEntity instanceof class_3222 player)) {
                                                return 1;
                                            }

                                            // The search box is the player's bounding box grown by
                                            // 48 in every direction, and only class_1308 entities
                                            // passing the substring filter are returned.
                                            List<class_1308> entities = player.method_51469().method_8390(
                                                    class_1308.class,
                                                    player.method_5829().method_1014(48),
                                                    e -> e.method_5864().method_35050().toLowerCase().contains(input)
                                            );

                                            if (entities.isEmpty()) {
                                                ctx.getSource().method_9213(
                                                        class_2561.method_43470("§cNo matching mobs found nearby."));
                                                return 0;
                                            }

                                            // Only the first entry of the returned list is
                                            // reported; which mob that is depends on the order
                                            // method_8390 produces.
                                            class_1308 target = entities.get(0);

                                                // This is the same EntityActivation call MobMixin
                                                // makes before running AI, so the printed level and
                                                // interval match what that mixin acts on.
                                                ModConfig.ActivationResult result = EntityActivation.getActivationResult(target);
                                                ActivationLevel level = result.level();
                                                int interval = result.aiTickInterval();

                                                // The message lambda below captures name, level and
                                                // interval, which Java requires to be effectively
                                                // final locals.
                                                String name = target.method_5864().method_35050();

                                            ctx.getSource().method_9226(
                                                    () -> class_2561.method_43470(String.format(
                                                            "§b[ETO] %s → %s (AI every %d ticks)",
                                                            name, level, interval)),
                                                    false
                                            );

                                            return 1;
                                        })))

                        .then(class_2170.method_9247("stats")
                                .executes(ctx -> {
                                    // All values are read from the single shared TickStats
                                    // instance, so they include every entity counted since the
                                    // last reset.
                                    TickStats stats = TickStats.get();

                                    long total = stats.getTotalEntitiesSeen();
                                    long throttled = stats.getEntitiesThrottled();
                                    // The format prints this value with one decimal place followed
                                    // by a literal percent sign.
                                    double percent = stats.getThrottlePercentage();

                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470("§6=== Entity Tick Optimizer Stats ==="), false);

                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470(String.format(
                                                    "§7Entities seen: §f%d  §7| Throttled: §f%d (%.1f%%)",
                                                    total, throttled, percent)),
                                            false
                                    );

                                    // These four getters run inside the supplier, so they are read
                                    // when the message text is built rather than with the totals
                                    // above.
                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470(String.format(
                                                    "§aFULL: §f%d  §6REDUCED: §f%d  §cINACTIVE: §f%d  §4MINIMAL: §f%d",
                                                    stats.getFullTicks(),
                                                    stats.getReducedTicks(),
                                                    stats.getInactiveTicks(),
                                                    stats.getMinimalTicks()
                                            )),
                                            false
                                    );

                                    // The hint points at the reset subcommand attached to this
                                    // stats node just below.
                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470(String.format(
                                                    "§7Uptime: §f%ds  §7(Use /entitytickoptimizer stats reset to clear)",
                                                    stats.getUptimeSeconds()
                                            )),
                                            false
                                    );

                                    return 1;
                                })

                                .then(class_2170.method_9247("reset")
                                        .requires(source -> source.method_9259(2))
                                        .executes(ctx -> {
                                            // Clearing the shared instance affects every later
                                            // stats call, for all players.
                                            TickStats.get().reset();
                                            ctx.getSource().method_9226(
                                                    () -> class_2561.method_43470("§a[ETO] Stats have been reset."), true);
                                            return 1;
                                        }))
                        )
        );
    }
}
