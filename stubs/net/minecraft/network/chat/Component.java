// Stand-in for Minecraft's chat Component: a literal text with a style.
package net.minecraft.network.chat;

public class Component {
    private final String text;
    private Style style = Style.EMPTY;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component setStyle(Style style) {
        this.style = style;
        return this;
    }

    public String getString() {
        return text;
    }

    /** The text as a terminal shows it, in its colour. */
    public String toAnsi() {
        return style.color() == null ? text : style.color().ansi + text + "\u001b[0m";
    }
}
