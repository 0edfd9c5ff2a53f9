/*
 * Connects the mod's shared server logic to Fabric at startup. It gives the shared network layer a
 * transport built on ServerPlayNetworking, then registers each custom payload type. Each client
 * request goes to its server handler: unlimited-trades toggles and status queries, trade rerolls,
 * trade searches and preview settings. Player join and disconnect, end of each server tick, and
 * server stop are forwarded to the same handlers. Each serverbound type is registered before the
 * receiver that handles it, and the clientbound preview type is registered before the tick hook
 * can send it.
 */
package de.rensaza;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class TradeViewFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Shared code (the unlimited-trades status) sends through this.
        TradeViewNetwork.initialize(new TradeViewNetwork.Transport() {
            @Override
            public boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
                return ServerPlayNetworking.canSend(player, type);
            }

            @Override
            public void send(ServerPlayer player, CustomPacketPayload payload) {
                ServerPlayNetworking.send(player, payload);
            }
        });
        // Reads its files from the Fabric config directory, and runs before any request or join
        // handler is registered.
        UnlimitedTradesServer.initialize(FabricLoader.getInstance().getConfigDir());
        PayloadTypeRegistry.clientboundPlay().register(UnlimitedTradesStatus.TYPE, UnlimitedTradesStatus.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(UnlimitedTradesRequest.TYPE, UnlimitedTradesRequest.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(
                UnlimitedTradesRequest.TYPE,
                (payload, context) -> {
                    // A single request type does two jobs: with change set it asks to switch the
                    // mode to the given value, and otherwise it only asks for the current status.
                    if (payload.change()) {
                        UnlimitedTradesServer.request(context.server(), context.player(), payload.enabled());
                    } else {
                        UnlimitedTradesServer.sendStatus(context.server(), context.player());
                    }
                }
        );
        // Every joining player receives the status unasked, so the client does not need to send a
        // query first.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                UnlimitedTradesServer.sendStatus(server, handler.player));

        PayloadTypeRegistry.serverboundPlay().register(TradeRerollRequest.TYPE, TradeRerollRequest.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(
                TradeRerollRequest.TYPE,
                (payload, context) -> TradeRerollServer.request(context.player(), payload.containerId())
        );

        PayloadTypeRegistry.serverboundPlay().register(TradeFindRequest.TYPE, TradeFindRequest.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(
                TradeFindRequest.TYPE,
                (payload, context) -> TradeFindServer.request(context.server(), context.player(), payload)
        );
        // The search handler is advanced once per server tick, after that tick's work.
        ServerTickEvents.END_SERVER_TICK.register(TradeFindServer::tick);
        // The search handler and the preview server each register their own DISCONNECT and
        // SERVER_STOPPED hooks, so both run on the same event.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> TradeFindServer.disconnect(handler.player));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> TradeFindServer.stop());

        // The preview payload only goes from server to client, and client settings only go from
        // client to server.
        PayloadTypeRegistry.clientboundPlay().register(PreviewPayload.TYPE, PreviewPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(ClientSettingsPayload.TYPE, ClientSettingsPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(
                ClientSettingsPayload.TYPE,
                (payload, context) -> TradeViewServer.INSTANCE.settings(context.player(), payload));

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                TradeViewServer.INSTANCE.disconnect(handler.player));

        ServerLifecycleEvents.SERVER_STOPPED.register(server -> TradeViewServer.INSTANCE.stop());

        // Each tick the preview server pushes payloads through this callback, which drops any
        // payload for a player whose client has not registered the preview channel.
        ServerTickEvents.END_SERVER_TICK.register(server ->
                TradeViewServer.INSTANCE.tick(server, (player, payload) -> {
                    if (ServerPlayNetworking.canSend(player, PreviewPayload.TYPE)) {
                        ServerPlayNetworking.send(player, payload);
                    }
                }));
    }
}
