/*
 * Client entry point. It starts the shared client with the Fabric config directory and a transport
 * built on ClientPlayNetworking. It then starts auto-trade, the reroll hotkey, trade search and
 * the update checker. Connection events keep the unlimited-trades state tied to one server and
 * send the client's preview settings on each join. Receivers feed unlimited-trades status and
 * preview payloads from the server into the shared client. It also registers the client-side
 * /tradepreview command, which switches previews on or off, picks the preview side, opens the
 * config screen, and starts or stops a search.
 */
package de.rensaza.client;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import de.rensaza.PreviewPayload;
import de.rensaza.UnlimitedTradesStatus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class TradeViewFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The shared client is started before the feature modules and receivers below are
        // registered.
        TradeViewClient.initialize(
                FabricLoader.getInstance().getConfigDir(),
                new TradeViewClientNetwork.Transport() {
                    // A payload is only sent when the server registered its channel. Servers
                    // without the mod receive nothing.
                    @Override
                    public boolean canSend(CustomPacketPayload.Type<?> type) {
                        return ClientPlayNetworking.canSend(type);
                    }

                    @Override
                    public void send(CustomPacketPayload payload) {
                        ClientPlayNetworking.send(payload);
                    }
                },
                true);
        AutoTrade.initialize();
        TradeRerollHotkey.initialize();
        TradeFindClient.initialize();
        FabricUpdateChecker.initialize();
        // Reset runs both when a connection is set up and when it ends, so whatever it clears
        // cannot carry from one server to the next.
        ClientPlayConnectionEvents.INIT.register((handler, client) -> UnlimitedTradesClient.reset());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> UnlimitedTradesClient.reset());
        // The server sends this status on join and in answer to requests; the client hands it on
        // unchanged.
        ClientPlayNetworking.registerGlobalReceiver(
                UnlimitedTradesStatus.TYPE,
                (payload, context) -> UnlimitedTradesClient.receive(payload)
        );

        // Settings are sent on each join, because a new server holds no earlier copy of them.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> TradeViewClient.sendSettings());
        ClientPlayNetworking.registerGlobalReceiver(
                PreviewPayload.TYPE,
                (payload, context) -> TradeViewClient.receive(payload));

        // The client handles this command itself, and any reply goes back as local feedback
        // messages.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommands.literal("tradepreview")
                        .executes(context -> {
                            // Running the command with no arguments only prints the usage line.
                            context.getSource().sendFeedback(Component.literal("/tradepreview <on|off> | /tradepreview side <left|right> | /tradepreview config | /tradepreview find <enchantment> [level] | /tradepreview find stop"));
                            return 1;
                        })
                        .then(ClientCommands.literal("find")
                                .then(ClientCommands.literal("stop")
                                        .executes(context -> {
                                            // The text returned by the search client is shown as
                                            // feedback, so success and failure messages come from
                                            // there.
                                            context.getSource().sendFeedback(TradeFindClient.stop());
                                            return 1;
                                        }))
                                .then(ClientCommands.argument("enchantment",
                                                ResourceArgument.resource(registryAccess, Registries.ENCHANTMENT))
                                        .executes(context -> {
                                            // Without a level argument the search asks for level
                                            // 1.
                                            context.getSource().sendFeedback(TradeFindClient.start(
                                                    context.getArgument("enchantment", Holder.Reference.class), 1));
                                            return 1;
                                        })
                                        .then(ClientCommands.argument("level", IntegerArgumentType.integer(1, 255))
                                                .executes(context -> {
                                                    context.getSource().sendFeedback(TradeFindClient.start(
                                                            context.getArgument("enchantment", Holder.Reference.class),
                                                            IntegerArgumentType.getInteger(context, "level")));
                                                    return 1;
                                                }))))
                        .then(ClientCommands.literal("config")
                                .executes(context -> {
                                    Minecraft client = context.getSource().getClient();
                                    // The screen change is queued on the client instead of being
                                    // made during command execution, and the screen open at that
                                    // time becomes the parent the new screen returns to.
                                    client.schedule(() -> client.gui.setScreen(
                                            new FabricTradeViewConfigScreen(client.gui.screen())));
                                    return 1;
                                }))
                        .then(ClientCommands.literal("on")
                                .executes(context -> {
                                    // The setting is saved first, and the feedback just repeats
                                    // the state that was set.
                                    TradeViewConfig.setEnabled(true);
                                    context.getSource().sendFeedback(Component.translatable(
                                            "tradeview.config.enabled",
                                            Component.translatable("options.on")));
                                    return 1;
                                }))
                        .then(ClientCommands.literal("off")
                                .executes(context -> {
                                    TradeViewConfig.setEnabled(false);
                                    context.getSource().sendFeedback(Component.translatable(
                                            "tradeview.config.enabled",
                                            Component.translatable("options.off")));
                                    return 1;
                                }))
                        .then(ClientCommands.literal("side")
                                .then(ClientCommands.literal("left")
                                        .executes(context -> {
                                            // "left" places the preview inside the trade list
                                            // (inline), while "right" sets that flag to false so
                                            // the preview sits beside it.
                                            TradeViewConfig.setPreviewInTradeList(true);
                                            context.getSource().sendFeedback(Component.translatable(
                                                    "tradeview.config.previewPosition",
                                                    Component.translatable("tradeview.config.previewPosition.inline")));
                                            return 1;
                                        }))
                                .then(ClientCommands.literal("right")
                                        .executes(context -> {
                                            TradeViewConfig.setPreviewInTradeList(false);
                                            context.getSource().sendFeedback(Component.translatable(
                                                    "tradeview.config.previewPosition",
                                                    Component.translatable("tradeview.config.previewPosition.side")));
                                            return 1;
                                        })))));
    }
}
