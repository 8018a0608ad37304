package mod.keepinventory;

import java.math.BigDecimal;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("keeponchance")
public class KeepInventory {
    /**
     * Used only when the config file lacks a key; Config.load overwrites them.
     */
    public static float chance = 0.21f;
    public static boolean isCreativeModeIncluded = true;

    /**
     * Handlers are registered before the config is read, and the config is read once, here.
     */
    public KeepInventory() {
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new Events());
        Config.load();
    }

    /**
     * Death fires before the drop and respawn events, so the flag set here decides whether they
     * cancel drops and restore.
     */
    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (player.serverLevel().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            return;
        }

        // Check if player is in creative mode and creative mode is not included in chance
        if (player.gameMode.getGameModeForPlayer() == GameType.CREATIVE && !isCreativeModeIncluded) {
            return; // Do not process if creative mode should be excluded
        }

        // An out-of-range chance, or one with more than two decimals as a percent (0.415 gives
        // 41.5), disables the roll entirely. The decimals are counted as the float is written,
        // since in float arithmetic 0.3f * 100 is 30.000002.
        if (chance < 0 || chance > 1) {
            return;
        } else if (new BigDecimal(Float.toString(chance)).scale() > 2) {
            return;
        }

        // nextFloat lies in [0, 1): chance 0 never saves, 1 always does, 0.41 saves about 41 of
        // 100 deaths.
        if (player.getRandom().nextFloat() < chance) {
            // The snapshot is taken before drops run, while the inventory still holds the items.
            SavedInventories.save(player);
            SavedInventories.saveXP(player);

            Events.playerChanceSuccess.put(player.getUUID(), true);

            // Send player messages on chance success
            Messages.playerMessages(player);
        }

    }

    /**
     * Same gamerule and creative checks as onDeath, so a won roll is acted on under the same
     * conditions.
     */
    @SubscribeEvent
    public void onDrop(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (player.serverLevel().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            return;
        }

        // Check if player is in creative mode and creative mode is not included in chance
        if (player.gameMode.getGameModeForPlayer() == GameType.CREATIVE && !isCreativeModeIncluded) {
            return; // Do not process if creative mode should be excluded
        }

        // Cancelling keeps the items out of the world; the snapshot restores them on respawn.
        if (Events.playerChanceSuccess.getOrDefault(player.getUUID(), false))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void onExperienceDrop(LivingExperienceDropEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (player.serverLevel().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            return;
        }

        // Check if player is in creative mode and creative mode is not included in chance
        if (player.gameMode.getGameModeForPlayer() == GameType.CREATIVE && !isCreativeModeIncluded) {
            return; // Do not process if creative mode should be excluded
        }

        if (Events.playerChanceSuccess.getOrDefault(player.getUUID(), false))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (player.serverLevel().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            return;
        }

        // Check if player is in creative mode and creative mode is not included in chance
        if (player.gameMode.getGameModeForPlayer() == GameType.CREATIVE && !isCreativeModeIncluded) {
            return; // Do not process if creative mode should be excluded
        }

        // The flag is cleared first so a later respawn without a new win restores nothing.
        if (Events.playerChanceSuccess.getOrDefault(player.getUUID(), false)) {
            Events.playerChanceSuccess.put(player.getUUID(), false);

            SavedInventories.restore(player);
            SavedInventories.restoreXP(player);
        }

    }

}
