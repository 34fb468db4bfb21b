// Stand-in of the game's KeyBinding (class_304): pressed state, queued presses and its key code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** Host side: every binding the host's key input reaches (the game's own and the registered ones). */
    public static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private final String category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    /** Takes one queued press, if there is one. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() { return pressed; }

    public void method_23481(boolean pressed) { this.pressed = pressed; }

    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == -1 ? type == class_3675.class_307.field_1671 && code == scanCode
                : type == class_3675.class_307.field_1668 && code == keyCode;
    }

    /** Host side: a physical press (down) or release of this binding's key. */
    public void setKeyDown(boolean down) {
        if (down) timesPressed++;
        pressed = down;
    }

    @Override
    public String toString() { return translationKey + " (" + category + ")"; }
}
