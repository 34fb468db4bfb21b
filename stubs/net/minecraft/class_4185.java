// Stand-in of the game's ButtonWidget (class_4185): a click runs its press action; drawn as a plain box
// with its centred label.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
    public static final class_7841 field_40754 = Supplier::get;

    private final class_4241 onPress;

    /**
     * The narration argument is dropped here, while the game's button keeps it to build its
     * narration message.
     */
    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) { onPress.onPress(this); }

    @Override
    protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427(), w = method_25368(), h = method_25364();
        ctx.method_25294(x, y, x + w, y + h, method_49606() ? 0xFF8080A0 : 0xFF6F6F6F);
        class_327 tr = class_310.method_1551().field_1772;
        ctx.method_27534(tr, method_25369(), x + w / 2, y + (h - tr.field_2000) / 2 + 1, 0xFFFFFFFF);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    @FunctionalInterface
    public interface class_7841 {
        class_2561 createNarrationMessage(Supplier<class_2561> message);
    }
}
