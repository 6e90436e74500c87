// Stand-in for Minecraft's ServerWorld (class_3218): holds the entities, finds players and entities, ticks them.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public class class_3218 extends class_1937 {
    private final class_5574 entityList = new class_5574();

    public List<class_1297> entities() { return entityList.entities; }

    public void tick() {
        time++;
        tickEntities();
    }

    public void tickEntities() {
        entityList.method_31791(entity -> {
            entity.field_6012++;
            entity.tick();
        });
    }

    /**
     * Negative maxDistance finds nothing here; in Minecraft it means no limit.
     */
    public class_1657 method_18460(class_1297 from, double maxDistance) {
        class_1657 nearest = null;
        for (class_1297 e : entityList.entities) {
            if (e instanceof class_1657 p && from.method_5739(p) <= maxDistance
                    && (nearest == null || from.method_5739(p) < from.method_5739(nearest))) {
                nearest = p;
            }
        }
        return nearest;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entityList.entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.method_5829().intersects(box) && predicate.test(e)).toList();
    }
}
