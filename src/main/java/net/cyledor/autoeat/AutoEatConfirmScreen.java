/*
 * Shows a confirmation prompt with a title, a wrapped message and two side-by-side buttons, then
 * returns to the screen it was opened from. The constructor stores the parent and the callback.
 * Setup lays out the confirm and cancel buttons centred below the message. Cancel only switches
 * back to the parent, while confirm switches back and then runs the callback.
 */
package net.cyledor.autoeat;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

final class AutoEatConfirmScreen extends class_437 {
    private final class_437 parent;
    private final class_2561 message;
    private final String confirmLabel;
    private final boolean destructive;
    private final Runnable onConfirm;

    AutoEatConfirmScreen(class_437 parent, String title, String message, String confirmLabel, boolean destructive, Runnable onConfirm) {
        super(class_2561.method_43470(title));
        this.parent = parent;
        this.message = class_2561.method_43470(message);
        this.confirmLabel = confirmLabel;
        this.destructive = destructive;
        this.onConfirm = onConfirm;
    }

    @Override
    protected void method_25426() {
        int buttonW = 100;
        int buttonH = 20;
        int gap = 12;
        // Centres the 100-wide button pair and its 12-pixel gap: on a 400-wide screen x = 200 -
        // 100 - 6 = 94, and cancel starts at 94 + 112 = 206.
        int x = this.field_22789 / 2 - buttonW - gap / 2;
        int y = this.field_22790 / 2 + 24;
        if (destructive) {
            // Destructive prompts pass explicit colour values and extra flags to the shared button
            // type; the other branch uses its shorter constructor.
            this.method_37063(new AutoEatConfigScreen.ShaderStyleButton(x, y, buttonW, buttonH, class_2561.method_43470(confirmLabel), button -> confirm(), 0xCC7A2E2E, 0xE08A3737, 0xF05C2E2E, -1, -1, true, true));
        } else {
            this.method_37063(new AutoEatConfigScreen.ShaderStyleButton(x, y, buttonW, buttonH, class_2561.method_43470(confirmLabel), button -> confirm(), true));
        }
        this.method_37063(new AutoEatConfigScreen.ShaderStyleButton(x + buttonW + gap, y, buttonW, buttonH, class_2561.method_43470("Cancel"), button -> this.method_25419(), true));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        this.method_25420(ctx, mouseX, mouseY, delta);
        super.method_25394(ctx, mouseX, mouseY, delta);

        int cx = this.field_22789 / 2;
        ctx.method_27534(this.field_22793, this.field_22785, cx, this.field_22790 / 2 - 42, 0xFFFFFFFF);

        // Wraps at 300 pixels or the screen width less 40, whichever is smaller, and steps each
        // centred line down by the font height plus 3.
        List<class_5481> lines = this.field_22793.method_1728(this.message, Math.min(300, this.field_22789 - 40));
        int y = this.field_22790 / 2 - 20;
        for (class_5481 line : lines) {
            ctx.method_35720(this.field_22793, line, cx - this.field_22793.method_30880(line) / 2, y, 0xFFC0C0C0);
            y += this.field_22793.field_2000 + 3;
        }
    }

    @Override
    public void method_25419() {
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            mc.method_1507(this.parent);
        }
    }

    /**
     * The parent is restored before the callback runs, so a screen the callback opens is not
     * replaced by the return to the parent.
     */
    private void confirm() {
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            mc.method_1507(this.parent);
        }
        onConfirm.run();
    }
}
