/*
 * JUnit tests that drive the KeepInventory mod through the Forge event bus, posting the game's
 * login, death, respawn and logout events. Each test checks whether the drop events ended
 * cancelled, or what inventory and XP a respawn left. All tests share one registered mod, the
 * static config fields and config/keepchance.json under the working directory, so each test first
 * writes the keys it needs through config(); keys it leaves out keep whatever an earlier test set.
 * The Order(1) test runs before the unannotated ones, which get JUnit's default order, so it sees
 * the chance of 1.0 that loadMod wrote.
 */
package mod.keepinventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonParser;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Runs in target/, where config/keepchance.json is written. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class KeepInventoryTest {
    private static final Path FILE = Path.of("config", "keepchance.json");
    /**
     * ItemStack is an immutable record, so the same stacks can go into every player's inventory;
     * addAll copies only the references.
     */
    private static final List<ItemStack> ITEMS = List.of(new ItemStack("diamond", 5), new ItemStack("torch", 12));

    @BeforeAll
    static void loadMod() throws Exception {
        Files.createDirectories(FILE.getParent());
        // Written before the mod is built, so the handlers start with chance 1.0 for the Order(1)
        // test.
        Files.writeString(FILE, "{\"chance\": 1.0}");
        new KeepInventory();
    }

    private static void config(String json) throws Exception {
        Files.writeString(FILE, json);
        // Rereads the file into the static fields; a key missing from json keeps its current
        // value, as the end of configFile shows.
        Config.load();
    }

    private static ServerPlayer join(ServerLevel level, String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // Items and XP are set only after the login event is posted, so the login handler sees an
        // empty inventory and zero XP.
        player.getInventory().items.addAll(ITEMS);
        player.experienceLevel = 7;
        player.experienceProgress = 0.5f;
        player.totalExperience = 120;
        return player;
    }

    /** A death as the game runs it; returns whether the item and XP drops ended cancelled. */
    private static boolean die(LivingEntity entity) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(entity));
        boolean items = MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(entity));
        // A death must cancel both drop events or neither; a mismatch fails here.
        assertEquals(items, MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(entity)));
        // Wipes what the game would drop, so only a restore in the respawn handler can bring items
        // and XP back; unlike Main, the drop events are posted even with keepInventory on.
        if (entity instanceof ServerPlayer player) {
            player.getInventory().items.clear();
            player.experienceLevel = player.totalExperience = 0;
            player.experienceProgress = 0;
        }
        return items;
    }

    private static String respawn(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        // For a player from join this reads "[5 diamond, 12 torch] 7 0.5 120", using ItemStack's
        // "count item" form.
        return player.getInventory().items + " " + player.experienceLevel + " " + player.experienceProgress
                + " " + player.totalExperience;
    }

    @Test
    @Order(1)
    void loadingTheModRegistersHandlersWithTheConfigRead() {
        assertTrue(die(join(new ServerLevel(), "Loaded")));
    }

    @Test
    void configFile() throws Exception {
        // With no file, Config.load writes the defaults 0.41, true and true; comparing parsed JSON
        // ignores spacing and key order.
        Files.deleteIfExists(FILE);
        Config.load();
        assertEquals(JsonParser.parseString("{\"chance\":0.41,\"messages\":true,\"isCreativeModeIncluded\":true}"),
                JsonParser.parseString(Files.readString(FILE)));
        assertEquals(0.41f, KeepInventory.chance);
        config("{\"chance\": 0.5, \"messages\": false, \"isCreativeModeIncluded\": false}");
        assertEquals(0.5f, KeepInventory.chance);
        assertFalse(Messages.messages);
        assertFalse(KeepInventory.isCreativeModeIncluded);
        config("{\"messages\": true}");
        assertEquals(0.5f, KeepInventory.chance);
    }

    @Test
    void keepingOnDeath() throws Exception {
        config("{\"chance\": 1.0}");
        ServerPlayer player = join(new ServerLevel(), "Keeper");
        assertTrue(die(player));
        assertEquals("[5 diamond, 12 torch] 7 0.5 120", respawn(player));
        player.getInventory().items.clear();
        // The second respawn brings back no items, so saved items are restored once; XP stays 7
        // 0.5 120 because nothing cleared it.
        assertEquals("[] 7 0.5 120", respawn(player));
        config("{\"chance\": 0.0}");
        assertFalse(die(player));
        // With chance 0.0 the drops go ahead and the wipe in die sticks.
        assertEquals("[] 0 0.0 0", respawn(player));
    }

    @Test
    void savedPlayerMessage() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            config("{\"chance\": 1.0, \"messages\": true}");
            die(join(new ServerLevel(), "Talker"));
            // (?s) lets .* skip earlier output; the last line must hold the yellow ChatFormatting
            // code, "Player Talker", a message and the reset code. The output serves as the
            // failure message.
            assertTrue(out.toString().matches("(?s).*\\n\\[chat to Talker] \u001b\\[33mPlayer Talker [^\\n]+\u001b\\[0m\\n"),
                    out.toString());
            // Chance stays 1.0 from the line above, so the death is saved but no chat line is
            // printed.
            config("{\"messages\": false}");
            out.reset();
            die(join(new ServerLevel(), "Quiet"));
            assertFalse(out.toString().contains("[chat to"));
        } finally {
            System.setOut(console);
        }
    }

    @Test
    void loggingOutDiscardsTheSnapshot() throws Exception {
        config("{\"chance\": 1.0}");
        ServerLevel level = new ServerLevel();
        ServerPlayer player = join(level, "Leaver");
        assertTrue(die(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        ServerPlayer back = new ServerPlayer(level, "Leaver");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(back));
        // A new object with the same name, so the empty result shows the logout dropped what the
        // death saved.
        assertEquals("[] 0 0.0 0", respawn(back));
    }

    @Test
    void gameRuleAndCreativeMode() throws Exception {
        config("{\"chance\": 1.0, \"isCreativeModeIncluded\": false}");
        ServerLevel level = new ServerLevel();
        level.getGameRules().set(GameRules.RULE_KEEPINVENTORY, true);
        ServerPlayer ruled = join(level, "Ruled");
        // With the game rule on, the mod leaves the death alone; switching the rule off before
        // respawn shows nothing was saved.
        assertFalse(die(ruled));
        level.getGameRules().set(GameRules.RULE_KEEPINVENTORY, false);
        assertEquals("[] 0 0.0 0", respawn(ruled));
        ServerPlayer creative = join(new ServerLevel(), "Builder");
        creative.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        // isCreativeModeIncluded is false, so this creative death is not saved even at chance 1.0.
        assertFalse(die(creative));
        config("{\"isCreativeModeIncluded\": true}");
        assertEquals("[] 0 0.0 0", respawn(creative));
        assertTrue(die(creative));
    }

    @Test
    void chanceOutOfRangeOrTooPreciseDisablesTheRoll() throws Exception {
        config("{\"chance\": 1.5}");
        assertFalse(die(join(new ServerLevel(), "Over")));
        config("{\"chance\": 0.415}");
        ServerPlayer precise = join(new ServerLevel(), "Precise");
        // 0.415 is refused as too precise; at a real 41.5% chance, 30 unsaved deaths in a row
        // would have odds near 1 in 10 million.
        for (int i = 0; i < 30; i++) {
            assertFalse(die(precise));
        }
        config("{\"chance\": 0.3}");
        ServerPlayer lucky = join(new ServerLevel(), "Lucky");
        boolean saved = false;
        // Stops at the first save; at 0.3, 200 unsaved deaths would have odds of 0.7^200, about
        // 1e-31.
        for (int i = 0; i < 200 && !saved; i++) {
            saved = die(lucky);
        }
        assertTrue(saved);
    }

    @Test
    void mobDeathIsLeftAlone() throws Exception {
        config("{\"chance\": 1.0}");
        // An anonymous LivingEntity that is not a ServerPlayer; even at chance 1.0 its drops are
        // not cancelled.
        assertFalse(die(new LivingEntity() {
        }));
    }
}
