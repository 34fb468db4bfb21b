// Stand-in of Fabric API's KeyBindingHelper: a registered binding joins the ones the host's key input presses.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 binding) {
        // No duplicate check; Fabric API throws on a repeated binding or translation key.
        class_304.ALL.add(binding);
        return binding;
    }
}
