package de.rensaza;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Sends each player who switched the preview on the preview of the villager they trade with, once
 * per menu and again whenever that villager's revision changes.
 */
public final class TradeViewServer {
    public static final TradeViewServer INSTANCE = new TradeViewServer();
    private final Set<UUID> enabled = new HashSet<>();
    /**
     * What each player was last sent; a new menu, villager or revision sends again.
     */
    private final Map<UUID, Sent> sent = new HashMap<>();

    private record Sent(AbstractContainerMenu menu, Villager villager, int revision) {}

    private TradeViewServer() {}

    public void settings(ServerPlayer player, ClientSettingsPayload payload) {
        // Forgetting what was sent makes switching back on send the open menu's preview again.
        sent.remove(player.getUUID());
        if (payload.enabled()) enabled.add(player.getUUID());
        else enabled.remove(player.getUUID());
    }

    public void tick(MinecraftServer server, BiConsumer<ServerPlayer, PreviewPayload> sender) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!enabled.contains(player.getUUID())) continue;
            AbstractContainerMenu menu = player.containerMenu;
            Villager villager = TradeRerollServer.trader(player, menu.containerId);
            if (villager == null) {
                sent.remove(player.getUUID());
                continue;
            }
            PreviewVillager preview = (PreviewVillager) villager;
            Sent current = new Sent(menu, villager, preview.tradeview$revision());
            if (current.equals(sent.put(player.getUUID(), current))) continue;
            sender.accept(player, new PreviewPayload(menu.containerId, preview.tradeview$preview(player)));
        }
    }

    public void disconnect(ServerPlayer player) {
        enabled.remove(player.getUUID());
        sent.remove(player.getUUID());
    }

    public void stop() {
        enabled.clear();
        sent.clear();
    }
}
