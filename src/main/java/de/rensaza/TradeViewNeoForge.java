/*
 * Mod entry point on NeoForge. It connects the shared network layer to NeoForge packet sending,
 * gives UnlimitedTradesServer the config directory and registers every payload with its
 * server-side handler. It also routes server tick, login, logout and stop events to the server
 * classes, and runs client setup only on the client distribution.
 */
package de.rensaza;

import de.rensaza.client.TradeViewNeoForgeClient;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("tradeview")
public final class TradeViewNeoForge {
    public TradeViewNeoForge(IEventBus modBus, ModContainer container, Dist dist) {
        // canSend reports whether the player's connection has negotiated the payload's channel,
        // which matters because the payloads are registered as optional.
        TradeViewNetwork.initialize(new TradeViewNetwork.Transport() {
            @Override
            public boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
                return player.connection.hasChannel(type);
            }

            @Override
            public void send(ServerPlayer player, CustomPacketPayload payload) {
                PacketDistributor.sendToPlayer(player, payload);
            }
        });
        UnlimitedTradesServer.initialize(FMLPaths.CONFIGDIR.get());
        // Payload registration listens on the mod bus, while tick, player and server events come
        // from the game bus.
        modBus.addListener(this::registerPayloads);
        NeoForge.EVENT_BUS.addListener(this::tick);
        NeoForge.EVENT_BUS.addListener(this::join);
        NeoForge.EVENT_BUS.addListener(this::disconnect);
        NeoForge.EVENT_BUS.addListener(this::stop);
        // Checking Dist keeps the client-only classes from loading on a dedicated server.
        if (dist == Dist.CLIENT) TradeViewNeoForgeClient.initialize(modBus, container);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Version "1" with optional() lets players without the mod join; they simply lack these
        // channels.
        PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToClient(PreviewPayload.TYPE, PreviewPayload.CODEC);
        registrar.playToClient(UnlimitedTradesStatus.TYPE, UnlimitedTradesStatus.CODEC);
        // playToServer handlers receive the sending player, which is why context.player() is cast
        // to ServerPlayer.
        registrar.playToServer(ClientSettingsPayload.TYPE, ClientSettingsPayload.CODEC,
                (payload, context) -> TradeViewServer.INSTANCE.settings(
                        (ServerPlayer) context.player(), payload));
        registrar.playToServer(UnlimitedTradesRequest.TYPE, UnlimitedTradesRequest.CODEC,
                (payload, context) -> {
                    ServerPlayer player = (ServerPlayer) context.player();
                    // change chooses between applying the requested state and only reporting the
                    // current status.
                    if (payload.change()) {
                        UnlimitedTradesServer.request(player.level().getServer(), player, payload.enabled());
                    } else {
                        UnlimitedTradesServer.sendStatus(player.level().getServer(), player);
                    }
                });
        registrar.playToServer(TradeRerollRequest.TYPE, TradeRerollRequest.CODEC,
                (payload, context) -> TradeRerollServer.request(
                        (ServerPlayer) context.player(), payload.containerId()));
        registrar.playToServer(TradeFindRequest.TYPE, TradeFindRequest.CODEC,
                (payload, context) -> {
                    ServerPlayer player = (ServerPlayer) context.player();
                    TradeFindServer.request(player.level().getServer(), player, payload);
                });
    }

    private void tick(ServerTickEvent.Post event) {
        TradeFindServer.tick(event.getServer());
        // Both server classes run after each tick completes; TradeViewServer is given
        // TradeViewNetwork::send to deliver its payloads.
        TradeViewServer.INSTANCE.tick(event.getServer(), TradeViewNetwork::send);
    }

    private void join(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UnlimitedTradesServer.sendStatus(player.level().getServer(), player);
        }
    }

    private void disconnect(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Drops the per-player state so that no search or other work continues for a player
            // who left.
            TradeFindServer.disconnect(player);
            TradeViewServer.INSTANCE.disconnect(player);
        }
    }

    private void stop(ServerStoppedEvent event) {
        // Static state outlives a server instance within one process, for example when an
        // integrated server closes and another world opens, so it is cleared here.
        TradeFindServer.stop();
        TradeViewServer.INSTANCE.stop();
    }
}
