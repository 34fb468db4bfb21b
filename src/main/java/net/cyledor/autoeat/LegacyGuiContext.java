/*
 * Routes GUI drawing (rectangle fills, text with or without shadow, item stacks and scissor
 * clipping) through static or client-held Minecraft objects and direct GL11 calls. The String and
 * class_2561 overloads end in the same renderer methods, the latter after calling getString().
 * Each enableScissor call should be paired with disableScissor, because the flag it enables stays
 * on until then.
 */
package net.cyledor.autoeat;

import org.lwjgl.opengl.GL11;

final class LegacyGuiContext {
	void fill(int x1, int y1, int x2, int y2, int color) {
		net.minecraft.class_332.fill(x1, y1, x2, y2, color);
	}

	void drawTextWithShadow(net.minecraft.class_327 renderer, net.minecraft.class_2561 text, int x, int y, int color) {
		renderer.method_1720(text.getString(), x, y, color);
	}

	void drawTextWithShadow(net.minecraft.class_327 renderer, String text, int x, int y, int color) {
		renderer.method_1720(text, x, y, color);
	}

	void drawCenteredTextWithShadow(net.minecraft.class_327 renderer, net.minecraft.class_2561 text, int x, int y, int color) {
		// Shifts x left by half of what method_1727 returns for the string, so a result of 40 with
		// x = 100 draws at x = 80.
		drawTextWithShadow(renderer, text, x - renderer.method_1727(text.getString()) / 2, y, color);
	}

	void drawText(net.minecraft.class_327 renderer, net.minecraft.class_2561 text, int x, int y, int color, boolean shadow) {
		if (shadow) {
			drawTextWithShadow(renderer, text, x, y, color);
		} else {
			renderer.method_1729(text.getString(), x, y, color);
		}
	}

	void drawText(net.minecraft.class_327 renderer, String text, int x, int y, int color, boolean shadow) {
		if (shadow) {
			drawTextWithShadow(renderer, text, x, y, color);
		} else {
			renderer.method_1729(text, x, y, color);
		}
	}

	void drawItem(net.minecraft.class_1799 stack, int x, int y) {
		net.minecraft.class_310.method_1551().method_1480().method_4023(stack, x, y);
	}

	void enableScissor(int left, int top, int right, int bottom) {
		net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
		double scale = client.method_22683().method_4495();
		// Scales GUI coordinates to framebuffer pixels: left = 10 at scale 2 gives x = 20, and
		// bottom = 50 with method_4506 returning 480 gives y = 480 - 100 = 380.
		int x = (int) Math.floor(left * scale);
		// GL scissor origin is the bottom-left corner of the framebuffer
		int y = client.method_22683().method_4506() - (int) Math.ceil(bottom * scale);
		// Clamping keeps a reversed rectangle (right < left or bottom < top) from producing a
		// negative size.
		int width = Math.max(0, (int) Math.ceil((right - left) * scale));
		int height = Math.max(0, (int) Math.ceil((bottom - top) * scale));
		GL11.glEnable(3089);
		GL11.glScissor(x, y, width, height);
	}

	void disableScissor() {
		GL11.glDisable(3089);
	}
}
