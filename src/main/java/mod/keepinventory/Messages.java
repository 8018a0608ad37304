/*
 * Sends the dying player one of ten yellow chat lines, chosen at random and naming them, when a
 * keep roll succeeds; KeepInventory.onDeath calls playerMessages after saving items and XP. The
 * messages flag turns the whole send off, and the shared generator is reseeded after each line
 * sent.
 */
package mod.keepinventory;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;

public class Messages {

    /**
     * This generator is separate from the player's own random source used for the keep roll, so
     * picking a message does not shift that roll's sequence.
     */
    private static Random random = new Random();
    /**
     * Defaults to true; Config.load replaces it only when the file has a "messages" key, and a
     * false value skips both the send and the reseed.
     */
    public static boolean messages = true;

    /**
     * Seeds from System.nanoTime(), so the next pick depends on when the last message was sent
     * rather than continuing the sequence from the class's first seed.
     */
    public static void updateRandomSeed() {
        random.setSeed(System.nanoTime());
    }

    public static void playerMessages(ServerPlayer player) {
        if (messages) {
            // nextInt(10) yields 0 through 9, one value per case, each with a one-in-ten chance;
            // adding a line means raising this bound along with a new case.
            switch (random.nextInt(10)) {
                case 0:
                    // sendSystemMessage goes to this player only, not to the whole server; the
                    // name comes from getName().getString(), so a line reads "Player <name> has
                    // rolled the dice."
                    player.sendSystemMessage(
                            Component.literal("Player " + player.getName().getString() + " has been saved from certain doom.")
                                    .setStyle(Style.EMPTY.withColor(net.minecraft.ChatFormatting.YELLOW))
                    );
                    break;
                case 1:
                    player.sendSystemMessage(
                            Component.literal("Player " + player.getName().getString() + " has rolled the dice.")
                                    .setStyle(Style.EMPTY.withColor(net.minecraft.ChatFormatting.YELLOW))
                    );
                    break;
                case 2:
                    player.sendSystemMessage(
                            Component.literal("Player " + player.getName().getString() + " got their items vanished in a twist of fate.")
                                    .setStyle(Style.EMPTY.withColor(net.minecraft.ChatFormatting.YELLOW))
                    );
                    break;
                case 3:
                    player.sendSystemMessage(
                            Component.literal("Player " + player.getName().getString() + " was dreaming.")
                                    .setStyle(Style.EMPTY.withColor(net.minecraft.ChatFormatting.YELLOW))
                    );
                    break;
                case 4:
                    player.sendSystemMessage(
                            Component.literal("Player " + player.getName().getString() + " awoke, not ready for what's next.")
                                    .setStyle(Style.EMPTY.withColor(net.minecraft.ChatFormatting.YELLOW))
                            );
                    break;
                case 5:
                    player.sendSystemMessage(
                            Component.literal("Player " + player.getName().getString() + " witnessed an miracle.")
                                    .setStyle(Style.EMPTY.withColor(net.minecraft.ChatFormatting.YELLOW))
                    );
                    break;
                case 6:
                    player.sendSystemMessage(
                            Component.literal("Player " + player.getName().getString() + " inventory has been restored.")
                                    .setStyle(Style.EMPTY.withColor(net.minecraft.ChatFormatting.YELLOW))
                    );
                    break;
                case 7:
                    player.sendSystemMessage(
                            Component.literal("Player " + player.getName().getString() + " went all on black! Fortune favors the bold.")
                                    .setStyle(Style.EMPTY.withColor(net.minecraft.ChatFormatting.YELLOW))
                    );
                    break;
                case 8:
                    player.sendSystemMessage(
                            Component.literal("Player " + player.getName().getString() + " faced the string of denial.")
                                    .setStyle(Style.EMPTY.withColor(net.minecraft.ChatFormatting.YELLOW))
                    );
                    break;
                case 9:
                    player.sendSystemMessage(
                            Component.literal("Player " + player.getName().getString() + " left this world and returned anew.")
                                    .setStyle(Style.EMPTY.withColor(net.minecraft.ChatFormatting.YELLOW))
                    );
                    break;
                default:
                    player.sendSystemMessage(
                            Component.literal("Error")
                                    .setStyle(Style.EMPTY.withColor(net.minecraft.ChatFormatting.YELLOW))
                    );
                    break;
            }

            // Runs only after a line is sent, inside the messages check.
            updateRandomSeed();
        }
    }

}
