// Stand-in for Minecraft's Registries (class_7923): only the entity-type registry, field_41177.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7923 {
    public static final EntityTypes field_41177 = new EntityTypes();

    public static final class EntityTypes {
        private final Map<class_2960, class_1299> types = new LinkedHashMap<>();

        private EntityTypes() {
            register("zombie", class_1311.field_6302);
            register("cow", class_1311.field_6294);
            register("bat", class_1311.field_6303);
            register("squid", class_1311.field_6300);
            register("cod", class_1311.field_24460);
            register("villager", class_1311.field_17715);
            register("player", class_1311.field_17715);
        }

        private void register(String name, class_1311 group) {
            types.put(new class_2960("minecraft", name), new class_1299(name, group));
        }

        /**
         * An unknown id gives null here, unlike Minecraft's entity-type registry, which falls back
         * to its default, pig.
         */
        public class_1299 get(class_2960 id) { return types.get(id); }

        public class_2960 method_10221(class_1299 type) {
            return types.entrySet().stream().filter(e -> e.getValue() == type).map(Map.Entry::getKey).findFirst().orElse(null);
        }
    }
}
