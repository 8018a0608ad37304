/*
 * Keeps one flag per player UUID for whether the current death won the keep roll. Login sets it
 * false, KeepInventory.onDeath sets it true, the drop and experience handlers cancel while it is
 * true, and onRespawn resets it.
 */
package mod.keepinventory;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Events {

    public static final HashMap<UUID, Boolean> playerChanceSuccess = new HashMap<>();

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer joinedPlayer)) {
            return;
        }

        playerChanceSuccess.put(joinedPlayer.getUUID(), false);
    }

    @SubscribeEvent
    public void onPlayerQuit(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer leavingPlayer)) {
            return;
        }

        // Logout clears the flag together with any saved items and XP for that UUID.
        playerChanceSuccess.remove(leavingPlayer.getUUID());
        SavedInventories.remove(leavingPlayer);
        SavedInventories.removeXPentry(leavingPlayer);
    }

}
