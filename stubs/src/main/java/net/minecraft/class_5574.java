// Stand-in for Minecraft's EntityList (class_5574): the entities a world ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_5574 {
    final List<class_1297> entities = new ArrayList<>();

    public void method_31791(Consumer<class_1297> action) {
        List.copyOf(entities).forEach(action);
    }
}
