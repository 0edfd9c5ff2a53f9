// Stand-in for Minecraft's Style (stubs/: not the real library).
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

/**
 * Keeps only color, underline and a click here, while the game's style also has bold, italic,
 * hover, font and more, with colors as TextColor.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null);
    final ChatFormatting color;
    final Boolean underlined;
    final ClickEvent clickEvent;

    Style(ChatFormatting color, Boolean underlined, ClickEvent clickEvent) {
        this.color = color;
        this.underlined = underlined;
        this.clickEvent = clickEvent;
    }

    public Style withColor(ChatFormatting color) { return new Style(color, underlined, clickEvent); }
    public Style withUnderlined(Boolean underlined) { return new Style(color, underlined, clickEvent); }
    public Style withClickEvent(ClickEvent clickEvent) { return new Style(color, underlined, clickEvent); }
    public ChatFormatting getColor() { return color; }
    public boolean isUnderlined() { return Boolean.TRUE.equals(underlined); }
    public ClickEvent getClickEvent() { return clickEvent; }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && Objects.equals(s.underlined, underlined) && Objects.equals(s.clickEvent, clickEvent);
    }
    @Override public int hashCode() { return Objects.hash(color, underlined, clickEvent); }
    @Override public String toString() { return "Style{color=" + color + ", underlined=" + underlined + ", clickEvent=" + clickEvent + "}"; }
}
