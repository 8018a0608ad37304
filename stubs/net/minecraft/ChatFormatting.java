// Stand-in for Minecraft's ChatFormatting: the colours the mod uses, as terminal colour codes.
package net.minecraft;

public enum ChatFormatting {
    YELLOW("\u001b[33m");

    public final String ansi;

    ChatFormatting(String ansi) {
        this.ansi = ansi;
    }
}
