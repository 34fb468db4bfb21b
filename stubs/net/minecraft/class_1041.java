// Stand-in of the game's Window (class_1041): a real, hidden GLFW window opened through LWJGL. One is
// opened per process and shared; it needs a display (run under xvfb-run).
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public final class class_1041 {
    private static long handle;

    class_1041() {
        if (handle != 0) return;
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: no display (run under xvfb-run -a)");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        // No OpenGL context here, unlike the game's window.
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(class_310.GUI_WIDTH, class_310.GUI_HEIGHT, "Minecraft (stand-in)", 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not open a window");
    }

    public long method_4490() { return handle; }
}
