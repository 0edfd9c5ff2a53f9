/*
 * Passes a one-time update check to a shared session each time the client joins a world, and
 * builds the chat message that links to the new version. initialize stores the loader, Minecraft
 * version and installed version; joined then hands the session a manifest check, the client's
 * executor, a condition and a callback that adds the message to chat.
 */
package de.rensaza.client;

import de.rensaza.update.UpdateCheckSession;
import de.rensaza.update.UpdateManifest;

import java.net.URI;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;

public final class UpdateChecker {
    /**
     * One session is kept in a static field and shared by every call to joined.
     */
    private static final UpdateCheckSession session = new UpdateCheckSession();
    /**
     * These stay null until initialize runs; joined uses a null loader to detect that.
     */
    private static String loader, minecraftVersion, installedVersion;

    private UpdateChecker() {
    }

    public static void initialize(String loader, String minecraftVersion, String installedVersion) {
        UpdateChecker.loader = loader;
        UpdateChecker.minecraftVersion = minecraftVersion;
        UpdateChecker.installedVersion = installedVersion;
    }

    public static void joined(Minecraft client, ClientPacketListener listener) {
        // Without initialize there is nothing to check against, so joins are ignored.
        if (loader == null) {
            return;
        }
        session.onJoin(
                client.hasSingleplayerServer(),
                TradeViewConfig.isUpdateCheckEnabled(),
                () -> UpdateManifest.check(loader, minecraftVersion, installedVersion),
                client::execute,
                () -> TradeViewConfig.isUpdateCheckEnabled() && client.hasSingleplayerServer()
                        && client.getConnection() == listener && client.player != null && client.level != null,
                url -> client.gui.hud.getChat().addClientSystemMessage(message(url))
        );
    }

    /**
     * The link text is aqua and underlined, and a click opens the given URI.
     */
    public static Component message(URI url) {
        return Component.literal("[Villager Trade Preview: New Version is available. ")
                .append(Component.literal("Update on Curseforge").withStyle(style -> style
                        .withColor(ChatFormatting.AQUA)
                        .withUnderlined(true)
                        .withClickEvent(new ClickEvent.OpenUrl(url))))
                .append("]");
    }
}
