/*
 * Runs one update check per join through an UpdateCheckSession. The installed mod version and the
 * Minecraft version are read once at startup, and startup fails if either container is missing.
 * Each join passes the session the singleplayer state, the config flag, a manifest lookup, the
 * client's executor, a test that the same connection is still live with the check enabled and a
 * player and level present, and a sink that posts the chat link.
 */
package de.rensaza.client;

import de.rensaza.update.UpdateCheckSession;
import de.rensaza.update.UpdateManifest;

import java.net.URI;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;

public final class FabricUpdateChecker {
    private FabricUpdateChecker() {
    }

    public static void initialize() {
        UpdateCheckSession session = new UpdateCheckSession();
        FabricLoader loader = FabricLoader.getInstance();
        String installed = loader.getModContainer("tradeview")
                .orElseThrow()
                .getMetadata()
                .getVersion()
                .getFriendlyString();
        String minecraftVersion = loader.getModContainer("minecraft")
                .orElseThrow()
                .getMetadata()
                .getVersion()
                .getFriendlyString();

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> session.onJoin(
                client.hasSingleplayerServer(),
                TradeViewConfig.isUpdateCheckEnabled(),
                () -> UpdateManifest.check("fabric", minecraftVersion, installed),
                client::execute,
                () -> TradeViewConfig.isUpdateCheckEnabled()
                        && client.hasSingleplayerServer()
                        && client.getConnection() == handler
                        && client.player != null
                        && client.level != null,
                download -> client.gui.hud.getChat().addClientSystemMessage(message(download))
        ));
    }

    /**
     * Builds the notice with a bracketed, underlined aqua link whose click opens the given
     * download URI.
     */
    public static Component message(URI download) {
        return Component.literal("[Villager Trade Preview: New Version is available. ").append(
                Component.literal("Update on Curseforge").withStyle(style -> style
                        .withColor(ChatFormatting.AQUA)
                        .withUnderlined(true)
                        .withClickEvent(new ClickEvent.OpenUrl(download)))).append("]");
    }
}
