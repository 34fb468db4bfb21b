// Stand-in of the game's Identifier (class_2960): a namespaced id such as "minecraft:bread".
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** Host side: "ns:path", with "minecraft" when the namespace is left out. */
    public static class_2960 of(String id) {
        // Unlike the game, invalid characters are not rejected here.
        int i = id.indexOf(':');
        return i < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, i), id.substring(i + 1));
    }

    public String method_12836() { return namespace; }

    public String method_12832() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
