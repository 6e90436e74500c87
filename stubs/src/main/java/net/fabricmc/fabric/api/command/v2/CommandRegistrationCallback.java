// Stand-in for Fabric API's CommandRegistrationCallback: the event fired when the game registers its commands.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

public interface CommandRegistrationCallback {
    Event EVENT = new Event();

    void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment);

    final class Event {
        private final List<CommandRegistrationCallback> listeners = new ArrayList<>();

        public void register(CommandRegistrationCallback listener) { listeners.add(listener); }

        public CommandRegistrationCallback invoker() {
            return (dispatcher, registryAccess, environment) -> listeners.forEach(l -> l.register(dispatcher, registryAccess, environment));
        }
    }
}
