/*
 * Client entry points: initialize installs the network transport before loading the config,
 * receive forwards server preview data to the open screen, and sendSettings reports the enabled
 * flag.
 */
package de.rensaza.client;

import de.rensaza.ClientSettingsPayload;
import de.rensaza.PreviewPayload;
import de.rensaza.ReliableRemoverCompat;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public final class TradeViewClient {
    private TradeViewClient() {}

    public static void initialize(
            Path configDirectory,
            TradeViewClientNetwork.Transport network,
            boolean previewInTradeListByDefault
    ) {
        TradeViewClientNetwork.initialize(network);
        TradeViewConfig.initialize(configDirectory, previewInTradeListByDefault);
    }

    public static void receive(PreviewPayload payload) {
        Minecraft client = Minecraft.getInstance();
        // Previews are dropped unless the open screen accepts them and the player's open menu has
        // the payload's container id, so data for another menu is ignored; levels pass through
        // ReliableRemoverCompat.filter first.
        if (client.player != null && client.gui.screen() instanceof PreviewScreen screen && client.player.containerMenu.containerId == payload.containerId())
            screen.tradeview$accept(new PreviewPayload(payload.containerId(), ReliableRemoverCompat.filter(payload.levels())));
    }

    public static void sendSettings() {
        TradeViewClientNetwork.send(new ClientSettingsPayload(TradeViewConfig.isEnabled()));
    }
}
