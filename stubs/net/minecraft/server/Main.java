// Stand-in for the game's dedicated server: loads a mod as Forge does, then runs players' lives
// from console commands, one a line, posting the game's events to the mod.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;

public class Main {
    private static final Map<String, Integer> WORDS = Map.of("join", 2, "give", 4, "xp", 5,
            "gamemode", 3, "gamerule", 3, "kill", 2, "respawn", 2, "quit", 2);

    public static void main(String[] args) throws Exception {
        // The mod class comes from the first argument here; Forge finds mods by scanning mod
        // files, not from a server argument.
        Class<?> modClass = Class.forName(args[0]);
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            System.out.println(args[0] + " has no @Mod");
            return;
        }
        System.out.println("Loading mod " + mod.value());
        modClass.getConstructor().newInstance();

        ServerLevel level = new ServerLevel();
        Map<String, ServerPlayer> players = new HashMap<>();
        EventBus bus = MinecraftForge.EVENT_BUS;
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty()) {
                continue;
            }
            if (!WORDS.containsKey(w[0])) {
                System.out.println("Unknown command: " + w[0]);
                continue;
            }
            if (w.length != WORDS.get(w[0])) {
                System.out.println(w[0] + " takes " + (WORDS.get(w[0]) - 1) + " words");
                continue;
            }
            if (w[0].equals("join")) {
                ServerPlayer player = new ServerPlayer(level, w[1]);
                players.put(w[1], player);
                bus.post(new PlayerEvent.PlayerLoggedInEvent(player));
                System.out.println(w[1] + " joined the game");
                continue;
            }
            if (w[0].equals("gamerule")) {
                if (!w[1].equals(GameRules.RULE_KEEPINVENTORY)) {
                    System.out.println("Unknown game rule: " + w[1]);
                } else {
                    level.getGameRules().set(w[1], Boolean.parseBoolean(w[2]));
                    System.out.println(w[1] + " is now " + level.getGameRules().getBoolean(w[1]));
                }
                continue;
            }
            ServerPlayer player = players.get(w[1]);
            if (player == null) {
                System.out.println(w[1] + " is not online");
                continue;
            }
            Inventory inventory = player.getInventory();
            try {
                switch (w[0]) {
                    case "give" -> inventory.items.add(new ItemStack(w[2], Integer.parseInt(w[3])));
                    case "xp" -> {
                        player.experienceLevel = Integer.parseInt(w[2]);
                        player.experienceProgress = Float.parseFloat(w[3]);
                        player.totalExperience = Integer.parseInt(w[4]);
                    }
                    case "gamemode" -> player.gameMode.changeGameModeForPlayer(
                            GameType.valueOf(w[2].toUpperCase(Locale.ROOT)));
                    case "kill" -> {
                        System.out.println(w[1] + " died");
                        // The result is ignored, so a cancelled death still goes on; in Forge,
                        // cancelling LivingDeathEvent stops the death.
                        bus.post(new LivingDeathEvent(player));
                        if (level.getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
                            continue;
                        }
                        List<ItemStack> drops = new ArrayList<>(inventory.items);
                        inventory.items.clear();
                        if (!bus.post(new LivingDropsEvent(player))) {
                            System.out.println(w[1] + " dropped " + drops);
                        }
                        if (!bus.post(new LivingExperienceDropEvent(player))) {
                            System.out.println(w[1] + " dropped XP " + xp(player));
                        }
                        player.experienceLevel = 0;
                        player.experienceProgress = 0;
                        player.totalExperience = 0;
                    }
                    case "respawn" -> {
                        // Posted on the same player object; the game builds a new ServerPlayer for
                        // the respawned player.
                        bus.post(new PlayerEvent.PlayerRespawnEvent(player));
                        System.out.println(w[1] + " respawned with " + inventory.items + ", XP " + xp(player));
                    }
                    default -> {
                        bus.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                        players.remove(w[1]);
                        System.out.println(w[1] + " left the game");
                    }
                }
            } catch (IllegalArgumentException e) {
                System.out.println("Bad value in: " + line);
            }
        }
    }

    private static String xp(ServerPlayer player) {
        return player.experienceLevel + " / " + player.experienceProgress + " / " + player.totalExperience;
    }
}
