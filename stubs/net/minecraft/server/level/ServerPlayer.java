// Stand-in for Minecraft's ServerPlayer. As on an offline server, the UUID follows from the name.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;

public class ServerPlayer extends LivingEntity {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    public int totalExperience;
    public int experienceLevel;
    public float experienceProgress;

    private final String name;
    private final UUID uuid;
    private final ServerLevel level;
    private final Random random = new Random();
    private final Inventory inventory = new Inventory();

    public ServerPlayer(ServerLevel level, String name) {
        this.level = level;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component getName() {
        return Component.literal(name);
    }

    public UUID getUUID() {
        return uuid;
    }

    public ServerLevel serverLevel() {
        return level;
    }

    /**
     * Java's Random here; the game's getRandom returns a RandomSource.
     */
    public Random getRandom() {
        return random;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** Prints the line as this player's chat shows it. */
    public void sendSystemMessage(Component message) {
        // Goes to standard output, unlike the game, which sends the message to the player's
        // client.
        System.out.println("[chat to " + name + "] " + message.toAnsi());
    }
}
