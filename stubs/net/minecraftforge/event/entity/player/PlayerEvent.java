// Stand-in for Forge's PlayerEvent and the player events the mod handles.
package net.minecraftforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    /**
     * Takes a ServerPlayer here; Forge's PlayerEvent takes any Player.
     */
    public PlayerEvent(ServerPlayer player) {
        super(player);
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(ServerPlayer player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(ServerPlayer player) {
            super(player);
        }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {
        public PlayerRespawnEvent(ServerPlayer player) {
            super(player);
        }
    }
}
