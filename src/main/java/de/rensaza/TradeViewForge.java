/*
 * Wires the mod into Forge on the server side and routes its network traffic. A single optional
 * play channel carries two client-bound payloads to client receivers and four server-bound
 * requests to server handlers, each of which ignores packets with no sending player. The
 * constructor gives TradeViewNetwork a transport over that channel, loads the unlimited-trades
 * state from the config directory and hooks server tick, login, logout and stop events. Client
 * setup is added only when running in a client distribution.
 */
package de.rensaza;

import de.rensaza.client.TradeViewClient;
import de.rensaza.client.TradeViewForgeClient;
import de.rensaza.client.UnlimitedTradesClient;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;

@Mod("tradeview")
public final class TradeViewForge {
    /**
     * Protocol version 2 is the channel's compatibility number. Because the channel is optional, a
     * connection can still be made when the other side lacks it; senders check for that through
     * isRemotePresent.
     */
    public static final Channel<CustomPacketPayload> CHANNEL = ChannelBuilder.named(
            Identifier.fromNamespaceAndPath("tradeview", "main"))
            .networkProtocolVersion(2)
            .optional()
            .payloadChannel()
            .play()
            .clientbound()
            .addMain(PreviewPayload.TYPE, PreviewPayload.CODEC, (payload, context) -> TradeViewClient.receive(payload))
            .addMain(UnlimitedTradesStatus.TYPE, UnlimitedTradesStatus.CODEC, (payload, context) -> UnlimitedTradesClient.receive(payload))
            .serverbound()
            .addMain(ClientSettingsPayload.TYPE, ClientSettingsPayload.CODEC, (payload, context) -> {
                // The sender is null when the packet did not come from a server-side player
                // connection, so such packets are dropped.
                if (context.getSender() != null) {
                    TradeViewServer.INSTANCE.settings(context.getSender(), payload);
                }
            }).addMain(UnlimitedTradesRequest.TYPE, UnlimitedTradesRequest.CODEC, (payload, context) -> {
                ServerPlayer player = context.getSender();
                if (player == null) {
                    return;
                }
                // One request type serves two purposes: with change set, it asks to switch
                // unlimited trades to the given enabled value; otherwise it only asks for the
                // current status to be sent back.
                if (payload.change()) {
                    UnlimitedTradesServer.request(player.level().getServer(), player, payload.enabled());
                } else {
                    UnlimitedTradesServer.sendStatus(player.level().getServer(), player);
                }
            }).addMain(TradeRerollRequest.TYPE, TradeRerollRequest.CODEC, (payload, context) -> {
                if (context.getSender() != null) {
                    TradeRerollServer.request(context.getSender(), payload.containerId());
                }
            }).addMain(TradeFindRequest.TYPE, TradeFindRequest.CODEC, (payload, context) -> {
                ServerPlayer player = context.getSender();
                if (player != null) {
                    TradeFindServer.request(player.level().getServer(), player, payload);
                }
            }).build();

    public TradeViewForge(FMLJavaModLoadingContext context) {
        // The payload type passed to canSend is ignored; a player can receive any payload exactly
        // when their client has this channel.
        TradeViewNetwork.initialize(new TradeViewNetwork.Transport() {
            @Override
            public boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
                return CHANNEL.isRemotePresent(player.connection.getConnection());
            }

            @Override
            public void send(ServerPlayer player, CustomPacketPayload payload) {
                CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
            }
        });
        // Must run before any event below can reach UnlimitedTradesServer, since the join handler
        // sends its status right away.
        UnlimitedTradesServer.initialize(FMLPaths.CONFIGDIR.get());
        TickEvent.ServerTickEvent.Post.BUS.addListener(TradeViewForge::tick);
        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(TradeViewForge::join);
        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(TradeViewForge::disconnect);
        ServerStoppedEvent.BUS.addListener(TradeViewForge::stop);
        // Keeps client-only setup off dedicated servers, where the client classes it uses would
        // have nothing to attach to.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            TradeViewForgeClient.initialize(context);
        }
    }

    /**
     * Runs after each server tick. The trade search advances first, then TradeViewServer gets
     * TradeViewNetwork::send as its way of pushing payloads to players.
     */
    private static void tick(TickEvent.ServerTickEvent.Post event) {
        TradeFindServer.tick(event.server());
        TradeViewServer.INSTANCE.tick(event.server(), TradeViewNetwork::send);
    }

    /**
     * Each joining player is told the current unlimited-trades status without having to ask.
     */
    private static void join(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UnlimitedTradesServer.sendStatus(player.level().getServer(), player);
        }
    }

    /**
     * Both per-player stores drop the leaving player, so nothing stale stays keyed to that player
     * object.
     */
    private static void disconnect(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            TradeFindServer.disconnect(player);
            TradeViewServer.INSTANCE.disconnect(player);
        }
    }

    /**
     * Clears server-wide state once the server has stopped, so a later server in the same process
     * starts fresh.
     */
    private static void stop(ServerStoppedEvent event) {
        TradeFindServer.stop();
        TradeViewServer.INSTANCE.stop();
    }
}
