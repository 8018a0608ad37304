// Stand-in for Minecraft's ServerPlayerGameMode: the player's game mode, survival at first.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private GameType gameType = GameType.SURVIVAL;

    public GameType getGameModeForPlayer() {
        return gameType;
    }

    public void changeGameModeForPlayer(GameType gameType) {
        this.gameType = gameType;
    }
}
