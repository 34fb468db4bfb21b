// Stand-in of the game's start-up and of Fabric Loader's entrypoint step: makes the client, then reads
// the client entrypoints of every fabric.mod.json on the class path, creates each class and calls
// onInitializeClient.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1802;
import net.minecraft.class_310;

public final class Game {
    private Game() {}

    public static class_310 launch() throws Exception {
        class_1802.bootstrap();
        ClientTickEvents.END_CLIENT_TICK.listeners().clear();
        class_310 client = new class_310();
        ClassLoader loader = Game.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(in).getAsJsonObject();
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            // Only client entrypoints run; Fabric Loader would first run every mod's main
            // entrypoints too.
            if (entrypoints == null || !entrypoints.has("client")) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                // An entrypoint is a class name, or an object with the class name under "value".
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                ((ClientModInitializer) Class.forName(name, true, loader).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
        return client;
    }
}
