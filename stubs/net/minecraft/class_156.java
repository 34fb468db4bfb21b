// Stand-in of the game's Util (class_156). The operating system's open() is a plain stand-in for the
// browser: it prints the address and keeps it.
package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class class_156 {
    private class_156() {}

    public static class_158 method_668() { return class_158.LINUX; }

    public enum class_158 {
        LINUX;

        /** Host side: every address the browser was asked to open. */
        public static final List<URI> OPENED = new ArrayList<>();

        public void method_673(URI uri) {
            System.out.println("[browser stand-in] open " + uri);
            OPENED.add(uri);
        }
    }
}
