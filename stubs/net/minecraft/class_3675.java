// Stand-in of the game's InputUtil (class_3675): the kinds of input a key binding's code means.
package net.minecraft;

public final class class_3675 {
    private class_3675() {}

    public enum class_307 {
        /** A GLFW key code. */
        field_1668,
        /** A keyboard scan code. */
        field_1671,
        /** A GLFW mouse button. */
        field_1672
    }
}
