// The start: a short example that does the host's part. It loads the mod, makes a survival world with a
// hungry player holding a sword in slot 0 and bread and cooked beef further along the hotbar, ticks until
// the mod has eaten and gone back to the sword, then presses J and writes the Food List to food-list.png.
package host;

import java.io.File;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

public final class Start {
    public static void main(String[] args) throws Exception {
        class_310 client = Game.launch();
        class_1937 world = new class_1937();
        class_1657 player = world.spawn(new class_1657());
        player.method_7344().foodLevel = 10;
        player.method_31548().setStack(0, new class_1799(class_1802.field_8802));
        player.method_31548().setStack(3, new class_1799(class_1802.field_8229, 8));
        player.method_31548().setStack(5, new class_1799(class_1802.field_8176, 4));
        client.field_1687 = world;
        client.field_1724 = player;

        boolean ate = false;
        String last = "";
        int messages = 0;
        for (int tick = 1; tick <= 400; tick++) {
            client.tick();
            String state = "food " + player.method_7344().method_7586() + ", slot " + player.method_31548().field_7545
                    + ", using " + (player.method_6115() ? player.getActiveItem() : "nothing");
            if (!state.equals(last)) System.out.println("tick " + tick + ": " + state);
            last = state;
            while (messages < player.actionBar.size()) System.out.println("tick " + tick + ": action bar \"" + player.actionBar.get(messages++) + "\"");
            ate |= player.method_7344().method_7586() > 10;
            if (ate && !player.method_6115() && player.method_31548().field_7545 == 0) break;
        }
        System.out.println(ate && player.method_31548().field_7545 == 0 ? "Ate and went back to the sword in slot 0." : "Did not eat.");

        client.pressKey(GLFW.GLFW_KEY_J);
        client.tick();
        File png = new File("food-list.png");
        client.saveFrame(png);
        System.out.println("J opened " + client.field_1755.getClass().getSimpleName() + "; wrote " + png.getAbsolutePath());
    }
}
