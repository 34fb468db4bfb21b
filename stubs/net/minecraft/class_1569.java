// Stand-in of the game's Monster (class_1569): the marker of hostile mobs.
package net.minecraft;

public interface class_1569 {
}
