// Stand-in for Minecraft's Component (stubs/: not the real library).
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.List;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(new ComponentContents.Literal(text)); }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new ComponentContents.Translatable(key, Arrays.asList(args)));
    }

    static MutableComponent empty() { return literal(""); }

    ComponentContents getContents();
    Style getStyle();
    List<Component> getSiblings();

    /** The resolved text of this component followed by its siblings'. */
    default String getString() {
        StringBuilder out = new StringBuilder(getContents().resolve());
        for (Component sibling : getSiblings()) out.append(sibling.getString());
        return out.toString();
    }

    default MutableComponent copy() {
        MutableComponent copy = new MutableComponent(getContents()).withStyle(style -> getStyle());
        getSiblings().forEach(copy::append);
        return copy;
    }
}
