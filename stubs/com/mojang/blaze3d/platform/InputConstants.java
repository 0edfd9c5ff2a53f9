// Stand-in for Blaze3D's InputConstants: keys by name and code, codes being USB HID usages (stubs/: not the real library).
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    /**
     * The game's InputConstants uses GLFW key codes, where escape is 256, not 41.
     */
    public static final int KEY_ESCAPE = 41;
    private static final Map<String, Key> BY_NAME = new HashMap<>();
    private static final Map<Integer, Key> KEYBOARD = new HashMap<>();
    public static final Key UNKNOWN = new Key("key.keyboard.unknown", Type.KEYSYM, -1);

    public enum Type { KEYSYM, MOUSE }

    static {
        // Only these keys are registered here, so a KeyEvent with any other code maps to UNKNOWN.
        // The game's InputConstants knows far more keys.
        for (char c = 'a'; c <= 'z'; c++) keyboard(String.valueOf(c), 4 + c - 'a');
        for (int d = 1; d <= 9; d++) keyboard(String.valueOf(d), 29 + d);
        keyboard("0", 39);
        String[] named = {"enter", "escape", "backspace", "tab", "space"};
        for (int i = 0; i < named.length; i++) keyboard(named[i], 40 + i);
        String[] modifiers = {"left.control", "left.shift", "left.alt", null, "right.control", "right.shift", "right.alt"};
        for (int i = 0; i < modifiers.length; i++) if (modifiers[i] != null) keyboard(modifiers[i], 224 + i);
        String[] mouse = {"left", "right", "middle"};
        for (int i = 0; i < mouse.length; i++) new Key("key.mouse." + mouse[i], Type.MOUSE, i);
    }

    private InputConstants() {}

    private static void keyboard(String name, int code) { KEYBOARD.put(code, new Key("key.keyboard." + name, Type.KEYSYM, code)); }

    public static Key getKey(String name) {
        Key key = BY_NAME.get(name);
        if (key == null) throw new IllegalArgumentException("Unknown key name: " + name);
        return key;
    }

    public static Key getKey(KeyEvent event) { return KEYBOARD.getOrDefault(event.key(), UNKNOWN); }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
            BY_NAME.put(name, this);
        }

        public String getName() { return name; }
        public Type getType() { return type; }
        public int getValue() { return value; }

        /** Letters and digits show as themselves; other keys by their translated name. */
        public Component getDisplayName() {
            String tail = name.substring(name.lastIndexOf('.') + 1);
            return type == Type.KEYSYM && tail.length() == 1 && value != -1
                    ? Component.literal(tail.toUpperCase()) : Component.translatable(name);
        }

        @Override public String toString() { return name; }
    }
}
