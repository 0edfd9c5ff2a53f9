package de.rensaza.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.LoggerFactory;

/**
 * Client settings, kept in tradeview.json in the config directory. Every setter stores the file at
 * once.
 */
public final class TradeViewConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static boolean previewInTradeListByDefault;
    private static Path file;
    private static Values values = new Values();

    /**
     * Gson runs the field initialisers, so keys missing from the file keep their defaults.
     */
    private static final class Values {
        boolean enabled = true;
        boolean previewVisible = true;
        boolean previewInTradeList = previewInTradeListByDefault;
        boolean rerollEnabled = true;
        boolean updateCheckEnabled = true;
        String autoTradeKey = "key.keyboard.t";
        String autoTradeModifier = "key.keyboard.left.shift";
    }

    private TradeViewConfig() {}

    public static void initialize(Path configDirectory, boolean previewInTradeListByDefault) {
        TradeViewConfig.previewInTradeListByDefault = previewInTradeListByDefault;
        file = configDirectory.resolve("tradeview.json");
        values = new Values();
        // A missing, empty or unreadable file leaves the defaults.
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                Values loaded = GSON.fromJson(reader, Values.class);
                if (loaded != null) values = loaded;
            } catch (IOException | RuntimeException error) {
                LoggerFactory.getLogger("TradeView").warn("Could not read {}", file, error);
            }
        }
    }

    public static boolean isEnabled() {
        return values.enabled;
    }

    public static boolean isPreviewVisible() {
        return values.previewVisible;
    }

    public static boolean isPreviewInTradeList() {
        return values.previewInTradeList;
    }

    public static boolean isRerollEnabled() {
        return values.rerollEnabled;
    }

    public static boolean isUpdateCheckEnabled() {
        return values.updateCheckEnabled;
    }

    public static String getAutoTradeKey() {
        return values.autoTradeKey;
    }

    public static String getAutoTradeModifier() {
        return values.autoTradeModifier;
    }

    /**
     * The commands and the config screens all switch the mod here, so the server learns it at once.
     */
    public static void setEnabled(boolean value) {
        values.enabled = value;
        save();
        TradeViewClient.sendSettings();
    }

    public static void setPreviewVisible(boolean value) {
        values.previewVisible = value;
        save();
    }

    public static void setPreviewInTradeList(boolean value) {
        values.previewInTradeList = value;
        save();
    }

    public static void setRerollEnabled(boolean value) {
        values.rerollEnabled = value;
        save();
    }

    public static void setUpdateCheckEnabled(boolean value) {
        values.updateCheckEnabled = value;
        save();
    }

    public static void setAutoTradeHotkey(String primaryName, String modifierName) {
        values.autoTradeKey = primaryName;
        values.autoTradeModifier = modifierName;
        save();
    }

    private static void save() {
        // Before initialize there is no file, so changes then are only kept in memory.
        if (file == null) return;
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(values));
        } catch (IOException error) {
            LoggerFactory.getLogger("TradeView").warn("Could not write {}", file, error);
        }
    }
}
