// Stand-in of the game's TagKey (class_6862): a named tag with the values it holds.
package net.minecraft;

import java.util.Set;

public record class_6862<T>(class_2960 id, Set<T> values) {
}
