/*
 * Tests ConfigManager's load and save against the config/autoeat.json file that
 * TestGame.writeConfig writes. The cases cover numbers out of range, legacy keys, defaults for
 * entries a file leaves out, a save read back by load, a file that fails to parse, and batched
 * saves. ConfigManager is used through static methods, so each test writes and loads a file first
 * to start from known settings.
 */
package net.cyledor.autoeat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.class_1802;
import org.junit.jupiter.api.Test;

class ConfigManagerTest {

    @Test
    void loadReadsAHandEditedFile() throws Exception {
        // The file holds safeRadius 40, criticalHearts 0 and eatThresholdShanks -3. They come back
        // as 16, 1 and 0, not as written.
        TestGame.writeConfig("""
                {"blacklist": {"minecraft:bread": true}, "safeRadius": 40, "criticalHearts": 0,
                 "eatThresholdShanks": -3, "cancelOnMobHit": false, "cancelOnPlayerHit": false}""");
        ConfigManager.load();
        assertEquals(16, ConfigManager.getSafeRadius());
        assertEquals(1, ConfigManager.getCriticalHearts());
        assertEquals(0, ConfigManager.getEatThresholdShanks());
        assertFalse(ConfigManager.isPauseOnHit(), "both legacy keys off migrate to pauseOnHit off");
        assertTrue(ConfigManager.isBlacklisted(class_1802.field_8229));
        // The file's blacklist lists only one id, yet field_8511 stays blacklisted. The file's map
        // is laid over the defaults, not in place of them.
        assertTrue(ConfigManager.isBlacklisted(class_1802.field_8511), "defaults stay for entries the file leaves out");

        TestGame.writeConfig("{\"cancelOnMobHit\": false, \"pauseOnHit\": true}");
        ConfigManager.load();
        assertTrue(ConfigManager.isPauseOnHit(), "an explicit pauseOnHit wins over the legacy keys");
    }

    @Test
    void legacyFlatFileBooleansBecomeBlacklistEntries() throws Exception {
        // In the flat legacy form, true adds an item to the blacklist. False removes it, even a
        // default entry such as field_8511.
        TestGame.writeConfig("{\"item.minecraft.bread\": true, \"item.minecraft.rotten_flesh\": false}");
        ConfigManager.load();
        assertTrue(ConfigManager.isBlacklisted(class_1802.field_8229));
        assertFalse(ConfigManager.isBlacklisted(class_1802.field_8511));
    }

    @Test
    void saveWritesWhatASecondLoadReadsBack() throws Exception {
        TestGame.writeConfig("{}");
        ConfigManager.load();
        ConfigManager.setMeleeHostileRadius(9);
        ConfigManager.set(class_1802.field_8176, true);
        // The collection returned by getIgnoredHostileEntityIds is live: adding to it changes what
        // save writes.
        ConfigManager.getIgnoredHostileEntityIds().add("minecraft:creeper");
        ConfigManager.save();
        String saved = Files.readString(TestGame.CONFIG.toPath());
        assertTrue(saved.contains("\"minecraft:cooked_beef\": true"), saved);

        // Memory is changed to other values before reloading. Only a correct read of the saved
        // text can bring back 9, the field_8176 entry and the creeper id.
        ConfigManager.setMeleeHostileRadius(3);
        ConfigManager.set(class_1802.field_8176, false);
        TestGame.writeConfig(saved);
        ConfigManager.load();
        assertEquals(9, ConfigManager.getMeleeHostileRadius());
        assertTrue(ConfigManager.isBlacklisted(class_1802.field_8176));
        assertTrue(ConfigManager.getIgnoredHostileEntityIds().contains("minecraft:creeper"));
    }

    @Test
    void aMalformedFileLeavesTheSettingsInMemory() throws Exception {
        TestGame.writeConfig("{\"eatCooldownSec\": 7, \"blacklist\": {\"minecraft:apple\": true}}");
        ConfigManager.load();
        // Truncated JSON fails to parse. Load then keeps the earlier 7 and the apple entry.
        TestGame.writeConfig("{\"eatCooldownSec\": 2, ");
        ConfigManager.load();
        assertEquals(7, ConfigManager.getEatCooldownSec());
        assertTrue(ConfigManager.isBlacklisted(class_1802.field_8279));
    }

    @Test
    void batchSaveWritesOnceAtTheEnd() throws Exception {
        TestGame.writeConfig("{}");
        ConfigManager.load();
        // The file is deleted first, so its presence after the batch proves a single write
        // happened when the batch ended.
        Files.delete(TestGame.CONFIG.toPath());
        ConfigManager.batchSave(() -> {
            ConfigManager.setQuietMode(true);
            ConfigManager.setSwitchCooldownSec(4);
            assertFalse(TestGame.CONFIG.exists(), "no setter writes inside a batch");
        });
        String saved = Files.readString(TestGame.CONFIG.toPath());
        assertTrue(saved.contains("\"quietMode\": true") && saved.contains("\"switchCooldownSec\": 4"), saved);
    }
}
