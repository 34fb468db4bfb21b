// Stand-in of the game's DrawContext (class_332): draws on an image with Java2D. Colours are ARGB; an
// item icon is a blank placeholder square; the scissor is a clip. It also keeps the text it drew and
// where, so the host can read the screen.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class class_332 {
    /** One piece of text as drawn: its string and top-left corner in GUI pixels. */
    public record DrawnText(String text, int x, int y) {}

    private final Graphics2D g;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    public final List<DrawnText> texts = new ArrayList<>();

    public class_332(Graphics2D g) {
        this.g = g;
        g.setFont(class_327.FONT);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        // As in the game, a colour with no alpha bits is drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        int baseline = y + g.getFontMetrics().getAscent() - 1;
        if (shadow) {
            g.setColor(new Color((color & 0xFC000000) | ((color & 0xFCFCFC) >> 2), true));
            g.drawString(text, x + 1, baseline + 1);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, baseline);
        texts.add(new DrawnText(text, x, y));
        return x + renderer.method_1727(text);
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) { return method_51433(renderer, text, x, y, color, true); }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) { return method_25303(renderer, text.getString(), x, y, color); }

    public int method_35720(class_327 renderer, class_5481 text, int x, int y, int color) { return method_25303(renderer, text.text(), x, y, color); }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_27525(text) / 2, y, color);
    }

    /**
     * The stack is ignored, so every item draws as the same grey square, unlike the game, which
     * renders the item.
     */
    public void method_51427(class_1799 stack, int x, int y) {
        method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFFC6C6C6);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle area = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        if (!scissors.isEmpty()) area = area.intersection(scissors.peek());
        scissors.push(area);
        g.setClip(area);
    }

    public void method_44380() {
        scissors.pop();
        g.setClip(scissors.peek());
    }
}
