// Stand-in of the game's TextFieldWidget (class_342): a one-line text field that takes typed characters
// and Backspace while focused, and tells its listener of each change.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private static final int KEY_BACKSPACE = 259;

    private final class_327 renderer;
    private String text = "";
    private int maxLength = 32;
    private boolean drawsBackground = true;
    private int editableColor = 0xFFE0E0E0;
    private class_2561 placeholder = class_2561.method_43473();
    private Consumer<String> changedListener;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.renderer = renderer;
    }

    public String method_1882() { return text; }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public void method_1863(Consumer<String> listener) { this.changedListener = listener; }

    /**
     * Lowering the limit here does not cut text that is already longer, unlike the game's field.
     */
    public void method_1880(int maxLength) { this.maxLength = maxLength; }

    public void method_1858(boolean drawsBackground) { this.drawsBackground = drawsBackground; }

    public void method_1868(int color) { this.editableColor = color; }

    /**
     * This stub ignores the uneditable colour, which the game's field keeps for when it is not
     * editable.
     */
    public void method_1860(int color) {}

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370() || chr < ' ' || chr == 127) return false;
        if (text.length() < maxLength) method_1852(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370() || keyCode != KEY_BACKSPACE) return false;
        if (!text.isEmpty()) method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        if (drawsBackground) {
            ctx.method_25294(x - 1, y - 1, x + method_25368() + 1, y + method_25364() + 1, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
            ctx.method_25294(x, y, x + method_25368(), y + method_25364(), 0xFF000000);
            x += 4;
            y += (method_25364() - 8) / 2;
        }
        String shown = text.isEmpty() && !method_25370() ? placeholder.getString() : text + (method_25370() ? "_" : "");
        ctx.method_25303(renderer, shown, x, y, editableColor);
    }
}
