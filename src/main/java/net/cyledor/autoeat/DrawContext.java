/*
 * Wraps one class_4587 given at construction and offers drawing calls that forward to static
 * class_332 helpers or to a passed class_327 renderer, each handing over that same stored object.
 * Scissor calls turn GUI coordinates into framebuffer pixels and go through RenderSystem's global
 * scissor state, which stays on until disableScissor runs.
 */
package net.cyledor.autoeat;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1041;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

final class DrawContext {
    /**
     * Fixed at construction; every text and fill call passes this same object, and getMatrices
     * returns it as is.
     */
    private final class_4587 matrices;

    DrawContext(class_4587 matrices) {
        this.matrices = matrices;
    }

    class_4587 getMatrices() {
        return matrices;
    }

    void fill(int x1, int y1, int x2, int y2, int color) {
        class_332.method_25294(this.matrices, x1, y1, x2, y2, color);
    }

    /**
     * Example with scale 2 and window.method_4506() at 480: x1=10, y1=20, x2=60, y2=50 gives x 20,
     * y 480-100=380, width 100, height 60; Math.max clamps to zero when x2 < x1 or y2 < y1.
     */
    void enableScissor(int x1, int y1, int x2, int y2) {
        class_1041 window = class_310.method_1551().method_22683();
        double scale = window.method_4495();
        // Scaled GUI coordinates to framebuffer pixels, with the y axis flipped to a bottom-left origin
        RenderSystem.enableScissor(
                (int)(x1 * scale),
                (int)(window.method_4506() - y2 * scale),
                Math.max(0, (int)((x2 - x1) * scale)),
                Math.max(0, (int)((y2 - y1) * scale)));
    }

    void disableScissor() {
        RenderSystem.disableScissor();
    }

    /**
     * Unlike the other calls, the stored matrices are not passed; the stack is drawn through the
     * object from class_310.method_1551().
     */
    void drawItem(class_1799 stack, int x, int y) {
        class_310.method_1551().method_1480().method_27953(stack, x, y);
    }

    /**
     * The class_2561 is first turned into another form by method_30937 before the centered call.
     */
    void drawCenteredTextWithShadow(class_327 renderer, class_2561 text, int x, int y, int color) {
        class_332.method_35719(this.matrices, renderer, text.method_30937(), x, y, color);
    }

    void drawTextWithShadow(class_327 renderer, String text, int x, int y, int color) {
        class_332.method_25303(this.matrices, renderer, text, x, y, color);
    }

    void drawTextWithShadow(class_327 renderer, class_2561 text, int x, int y, int color) {
        class_332.method_27535(this.matrices, renderer, text, x, y, color);
    }

    void drawTextWithShadow(class_327 renderer, class_5481 text, int x, int y, int color) {
        class_332.method_35720(this.matrices, renderer, text, x, y, color);
    }

    /**
     * The shadow flag picks method_1720 when true and method_1729 when false on the renderer.
     */
    void drawText(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        if (shadow) {
            renderer.method_1720(this.matrices, text, x, y, color);
        } else {
            renderer.method_1729(this.matrices, text, x, y, color);
        }
    }

    /**
     * Same choice for class_2561 text: method_30881 with shadow, method_30883 without.
     */
    void drawText(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        if (shadow) {
            renderer.method_30881(this.matrices, text, x, y, color);
        } else {
            renderer.method_30883(this.matrices, text, x, y, color);
        }
    }

    /**
     * Same choice for class_5481 text: method_27517 with shadow, method_27528 without.
     */
    void drawText(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        if (shadow) {
            renderer.method_27517(this.matrices, text, x, y, color);
        } else {
            renderer.method_27528(this.matrices, text, x, y, color);
        }
    }
}
