package de.rensaza;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.slf4j.LoggerFactory;

/**
 * The server's unlimited-trades switch, kept in tradeview-unlimited.json in the config directory.
 * Off by default; only operators may change it.
 */
public final class UnlimitedTradesServer {
    private static Path file;
    private static boolean enabled;

    private UnlimitedTradesServer() {}

    public static void initialize(Path configDirectory) {
        file = configDirectory.resolve("tradeview-unlimited.json");
        enabled = false;
        // A missing or unreadable file leaves unlimited trades off.
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                enabled = JsonParser.parseReader(reader).getAsJsonObject().get("enabled").getAsBoolean();
            } catch (IOException | RuntimeException error) {
                LoggerFactory.getLogger("TradeView").warn("Could not read {}", file, error);
            }
        }
    }

    /**
     * A refused request only gets its sender the status back; an accepted one is stored and sent
     * to every player online.
     */
    public static void request(MinecraftServer server, ServerPlayer player, boolean value) {
        if (!server.getPlayerList().isOp(player.nameAndId())) {
            sendStatus(server, player);
            return;
        }
        enabled = value;
        save();
        for (ServerPlayer online : server.getPlayerList().getPlayers()) {
            sendStatus(server, online);
        }
    }

    public static void sendStatus(MinecraftServer server, ServerPlayer player) {
        TradeViewNetwork.send(player, new UnlimitedTradesStatus(enabled, server.getPlayerList().isOp(player.nameAndId())));
    }

    /**
     * Called for every server-side offer list, so a change reaches each offer the next time it is
     * read.
     */
    public static void apply(MerchantOffers offers) {
        for (MerchantOffer offer : offers) {
            ((UnlimitedOffer) offer).tradeview$setUnlimited(enabled);
        }
    }

    private static void save() {
        JsonObject json = new JsonObject();
        json.addProperty("enabled", enabled);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, json.toString());
        } catch (IOException error) {
            LoggerFactory.getLogger("TradeView").warn("Could not write {}", file, error);
        }
    }
}
