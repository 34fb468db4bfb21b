// Stand-in of the game's OrderedText (class_5481): one laid-out line of text.
package net.minecraft;

/**
 * A plain string here, without the game's styles.
 */
public record class_5481(String text) {
}
