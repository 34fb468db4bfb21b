// Stand-in of the game's EntityType (class_1299): a type registered under its id.
package net.minecraft;

public final class class_1299 {
    private class_1299() {}

    /** Host side: the type with this id, registered on first use. */
    public static class_1299 of(String id) {
        class_2960 key = class_2960.of(id);
        class_1299 type = class_7923.field_41177.get(key);
        return type != null ? type : class_7923.field_41177.register(key, new class_1299());
    }
}
