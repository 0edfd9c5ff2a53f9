package de.rensaza.client;

import de.rensaza.PreviewPayload;
import de.rensaza.UnlimitedTradesStatus;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * NeoForge client wiring, the twin of TradeViewForgeClient. At most one AutoTrade exists, for the
 * screen that is open now.
 */
public final class TradeViewNeoForgeClient {
    /**
     * Null while the open screen has no AutoTrade.
     */
    private static AutoTrade trading;
    /**
     * NeoForge registers the category through the key mappings event, so it is only created here.
     */
    private static final KeyMapping.Category CATEGORY = new KeyMapping.Category(TradeRerollHotkey.CATEGORY_ID);

    private TradeViewNeoForgeClient() {
    }

    public static void initialize(IEventBus modBus, ModContainer container) {
        TradeViewClient.initialize(FMLPaths.CONFIGDIR.get(), new TradeViewClientNetwork.Transport() {
            @Override
            public boolean canSend(CustomPacketPayload.Type<?> type) {
                // Outside a world there is no connection; otherwise the server must know the
                // payload's channel.
                ClientPacketListener connection = Minecraft.getInstance().getConnection();
                return connection != null && connection.hasChannel(type);
            }

            @Override
            public void send(CustomPacketPayload payload) {
                ClientPacketDistributor.sendToServer(payload);
            }
        }, false);
        TradeRerollHotkey.create(CATEGORY);
        UpdateChecker.initialize(
                "neoforge",
                ModList.get().getModContainerById("minecraft").orElseThrow().getModInfo().getVersion().toString(),
                container.getModInfo().getVersion().toString()
        );
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (modContainer, parent) -> new TradeViewSettingsScreen(parent));
        modBus.addListener(TradeViewNeoForgeClient::registerPayloads);
        modBus.addListener(TradeViewNeoForgeClient::registerKeys);
        NeoForge.EVENT_BUS.addListener(TradeViewNeoForgeClient::join);
        NeoForge.EVENT_BUS.addListener(TradeViewNeoForgeClient::leave);
        NeoForge.EVENT_BUS.addListener(TradeViewNeoForgeClient::registerCommands);
        NeoForge.EVENT_BUS.addListener(TradeViewNeoForgeClient::screenInit);
        NeoForge.EVENT_BUS.addListener(TradeViewNeoForgeClient::keyPressed);
        NeoForge.EVENT_BUS.addListener(TradeViewNeoForgeClient::keyReleased);
        NeoForge.EVENT_BUS.addListener(TradeViewNeoForgeClient::mouseClicked);
        NeoForge.EVENT_BUS.addListener(TradeViewNeoForgeClient::screenClosing);
        NeoForge.EVENT_BUS.addListener(TradeViewNeoForgeClient::tickStart);
        NeoForge.EVENT_BUS.addListener(TradeViewNeoForgeClient::tickEnd);
    }

    /**
     * TradeViewNeoForge registers both clientbound payloads without a handler; these are them.
     */
    private static void registerPayloads(RegisterClientPayloadHandlersEvent event) {
        event.register(PreviewPayload.TYPE, (payload, context) -> TradeViewClient.receive(payload));
        event.register(UnlimitedTradesStatus.TYPE, (payload, context) -> UnlimitedTradesClient.receive(payload));
    }

    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        event.register(TradeRerollHotkey.KEY);
    }

    /**
     * Forgets the previous server's status; this server sends its own on login.
     */
    private static void join(ClientPlayerNetworkEvent.LoggingIn event) {
        UnlimitedTradesClient.reset();
        TradeViewClient.sendSettings();
        Minecraft client = Minecraft.getInstance();
        UpdateChecker.joined(client, client.getConnection());
    }

    private static void leave(ClientPlayerNetworkEvent.LoggingOut event) {
        UnlimitedTradesClient.reset();
        TradeFindClient.disconnect();
    }

    private static void registerCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(TradeViewCommands.create(
                event.getBuildContext(),
                (source, message) -> source.sendSuccess(() -> message, false)
        ));
    }

    /**
     * Fires again when an open screen is re-initialised (a resize), so the old AutoTrade is
     * released before a new one is attached.
     */
    private static void screenInit(ScreenEvent.Init.Post event) {
        if (trading != null) {
            trading.removed();
        }
        // Only merchant screens get an AutoTrade, and only those are offered to a pending search.
        trading = AutoTrade.attach(Minecraft.getInstance(), event.getScreen());
        if (trading != null) {
            TradeFindClient.screenInitialized(event.getScreen());
        }
    }

    /**
     * A press AutoTrade consumed is cancelled; otherwise the reroll hotkey may take it.
     */
    private static void keyPressed(ScreenEvent.KeyPressed.Pre event) {
        if (trading != null && trading.keyPressed(event.getKeyEvent())
                || TradeRerollHotkey.keyPressed(Minecraft.getInstance(), event.getScreen(), event.getKeyEvent())) {
            event.setCanceled(true);
        }
    }

    private static void keyReleased(ScreenEvent.KeyReleased.Pre event) {
        if (trading != null) {
            trading.keyReleased(event.getKeyEvent());
        }
    }

    private static void mouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        if (trading != null) {
            trading.mouseClicked();
        }
    }

    /**
     * The closing screen's AutoTrade is released, so no input or tick reaches it afterwards.
     */
    private static void screenClosing(ScreenEvent.Closing event) {
        if (trading == null) {
            return;
        }
        trading.removed();
        trading = null;
    }

    /**
     * As on Forge: AutoTrade runs at the start of a client tick, the search timeout at the end.
     */
    private static void tickStart(ClientTickEvent.Pre event) {
        if (trading != null) {
            trading.tick();
        }
    }

    private static void tickEnd(ClientTickEvent.Post event) {
        TradeFindClient.tick(Minecraft.getInstance());
    }
}
