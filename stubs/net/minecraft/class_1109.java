// Stand-in of the game's PositionedSoundInstance (class_1109): a sound to play at a pitch.
package net.minecraft;

public record class_1109(class_2960 sound, float pitch) {
    public static class_1109 method_47978(class_2960 sound, float pitch) { return new class_1109(sound, pitch); }
}
