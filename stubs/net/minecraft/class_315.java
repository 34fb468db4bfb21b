// Stand-in of the game's GameOptions (class_315): the use and attack keys, on the mouse buttons.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public final class class_315 {
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");

    class_315() {
        class_304.ALL.add(field_1904);
        class_304.ALL.add(field_1886);
    }
}
