// Stand-in for Minecraft's KeyMapping (stubs/: not the real library).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key key;
    private final Category category;

    public KeyMapping(String name, int keyCode, Category category) {
        this.name = name;
        this.key = InputConstants.getKey(new KeyEvent(keyCode, 0, 0));
        this.category = category;
    }

    /**
     * Compares only the key code; the game matches by scancode instead when the event's key code
     * is unknown.
     */
    public boolean matches(KeyEvent event) { return key != InputConstants.UNKNOWN && key.getValue() == event.key(); }
    public Component getTranslatedKeyMessage() { return key.getDisplayName(); }
    public String getName() { return name; }
    public InputConstants.Key getKey() { return key; }
    public Category getCategory() { return category; }

    public record Category(Identifier id) {
        private static final List<Category> SORT_ORDER = new ArrayList<>();
        public static final Category INVENTORY = register(Identifier.withDefaultNamespace("inventory"));

        public static Category register(Identifier id) {
            Category category = new Category(id);
            if (SORT_ORDER.contains(category)) throw new IllegalStateException("Category '" + id + "' is already registered.");
            SORT_ORDER.add(category);
            return category;
        }

        public static List<Category> sortOrder() { return Collections.unmodifiableList(SORT_ORDER); }

        public Component label() { return Component.translatable("key.category." + id.getNamespace() + "." + id.getPath()); }
    }
}
