/*
 * Holds a player's inventory and experience, keyed by UUID, from a successful death roll until
 * respawn. KeepInventory.onDeath calls save and saveXP, onRespawn calls restore and restoreXP, and
 * Events.onPlayerQuit calls remove and removeXPentry.
 */
package mod.keepinventory;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;

public class SavedInventories {

    private static final HashMap<UUID, ListTag> savedInventories = new HashMap<>();
    /**
     * The three XP maps are written and cleared together, so a UUID is in all of them or none.
     */
    private static final HashMap<UUID, Integer> savedTotalXP = new HashMap<>();
    private static final HashMap<UUID, Integer> savedLevelXP = new HashMap<>();
    private static final HashMap<UUID, Float> savedProgressXP = new HashMap<>();

    public static void save(ServerPlayer player) {
        ListTag nbt = new ListTag();
        player.getInventory().save(nbt);

        savedInventories.put(player.getUUID(), nbt);
    }

    public static void restore(ServerPlayer player) {
        // remove both reads and clears the entry, so a second respawn without a new save finds
        // null and leaves the inventory untouched.
        ListTag nbt = savedInventories.remove(player.getUUID());
        if (nbt == null)
            return;

        player.getInventory().load(nbt);
    }

    public static void remove(ServerPlayer player) {
        savedInventories.remove(player.getUUID());
    }

    public static void saveXP(ServerPlayer player) {
        savedTotalXP.put(player.getUUID(), player.totalExperience);
        savedLevelXP.put(player.getUUID(), player.experienceLevel);
        savedProgressXP.put(player.getUUID(), player.experienceProgress);
    }

    public static void restoreXP(ServerPlayer player) {
        // Unlike restore, this leaves the entries in place; with no entry, total, level and
        // progress all become 0.
        player.totalExperience = savedTotalXP.getOrDefault(player.getUUID(), 0);
        player.experienceLevel = savedLevelXP.getOrDefault(player.getUUID(), 0);
        player.experienceProgress = savedProgressXP.getOrDefault(player.getUUID(), 0f);
    }

    public static void removeXPentry(ServerPlayer player) {
        savedTotalXP.remove(player.getUUID());
        savedLevelXP.remove(player.getUUID());
        savedProgressXP.remove(player.getUUID());
    }

}
