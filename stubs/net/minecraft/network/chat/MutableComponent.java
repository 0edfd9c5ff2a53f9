// Stand-in for Minecraft's MutableComponent (stubs/: not the real library).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(ComponentContents contents) { this.contents = Objects.requireNonNull(contents); }

    public MutableComponent append(Component sibling) { siblings.add(Objects.requireNonNull(sibling)); return this; }
    public MutableComponent append(String text) { return append(Component.literal(text)); }
    public MutableComponent withStyle(UnaryOperator<Style> change) { style = Objects.requireNonNull(change.apply(style)); return this; }
    public MutableComponent withStyle(ChatFormatting color) { return withStyle(s -> s.withColor(color)); }

    @Override public ComponentContents getContents() { return contents; }
    @Override public Style getStyle() { return style; }
    /**
     * Read-only here, while the game returns its live sibling list.
     */
    @Override public List<Component> getSiblings() { return Collections.unmodifiableList(siblings); }

    @Override public boolean equals(Object o) {
        return o instanceof Component c && contents.equals(c.getContents()) && style.equals(c.getStyle()) && siblings.equals(c.getSiblings());
    }
    @Override public int hashCode() { return Objects.hash(contents, style, siblings); }
    /**
     * Gives the plain text here, while the game's toString lists contents, style and siblings.
     */
    @Override public String toString() { return getString(); }
}
