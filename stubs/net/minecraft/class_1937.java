// Stand-in of the game's World (class_1937): the entities in it and the query by class, box and predicate.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();

    /** Host side: puts an entity into this world. */
    public <T extends class_1297> T spawn(T entity) {
        entity.world = this;
        entities.add(entity);
        return entity;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && box.intersects(e.method_5829()) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /** Host side: one world tick for every living entity. */
    public void tick() {
        // The game ticks every entity in a world; only living ones tick here.
        for (class_1297 e : List.copyOf(entities)) if (e instanceof class_1309 living) living.tick();
    }
}
