// Stand-in of the game's ClickableWidget (class_339): position, size, message, visibility, hover and
// focus; a left click inside a visible widget runs its onClick.
package net.minecraft;

public abstract class class_339 {
    private int x, y, width, height;
    private class_2561 message;
    private boolean focused, hovered;
    public boolean field_22764 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public int method_25368() { return width; }

    public int method_25364() { return height; }

    public void method_46421(int x) { this.x = x; }

    public void method_46419(int y) { this.y = y; }

    public void method_25358(int width) { this.width = width; }

    public void method_53533(int height) { this.height = height; }

    public boolean method_49606() { return hovered; }

    public class_2561 method_25369() { return message; }

    public void method_25355(class_2561 message) { this.message = message; }

    public void method_25365(boolean focused) { this.focused = focused; }

    public boolean method_25370() { return focused; }

    /** Host side: true when the point is on this visible widget. */
    public boolean isMouseOver(double mx, double my) {
        // The point test checks only visibility here, while the game's widget also requires the
        // widget to be active.
        return field_22764 && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        hovered = isMouseOver(mouseX, mouseY);
        method_48579(ctx, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 ctx, int mouseX, int mouseY, float delta);

    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A successful left click here plays no sound, unlike the game's widget, which plays the
        // button click sound.
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {}

    public boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }

    public boolean method_25400(char chr, int modifiers) { return false; }
}
