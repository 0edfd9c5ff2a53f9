// Stand-in for Minecraft's Language: en_us strings merged from lang files on the class path (stubs/: not the real library).
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Always the en_us strings here, while the game's client language follows the player's chosen
 * language.
 */
public final class Language {
    private static final Language INSTANCE = new Language();
    private static volatile boolean vanillaLoaded;
    private final Map<String, String> strings = new ConcurrentHashMap<>();

    private Language() {}

    public static Language getInstance() {
        if (!vanillaLoaded) {
            synchronized (Language.class) {
                if (!vanillaLoaded) { vanillaLoaded = true; loadNamespace("minecraft"); }
            }
        }
        return INSTANCE;
    }

    /** Merges every assets/<namespace>/lang/en_us.json on the class path. */
    public static void loadNamespace(String namespace) {
        if (!namespace.equals("minecraft")) getInstance(); // vanilla first, so mods override it
        String path = "assets/" + namespace + "/lang/en_us.json";
        try {
            ClassLoader loader = Language.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources(path))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet())
                        INSTANCE.strings.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Reading " + path, e);
        }
    }

    public boolean has(String key) { return strings.containsKey(key); }
    public String getOrDefault(String key) { return strings.getOrDefault(key, key); }
}
