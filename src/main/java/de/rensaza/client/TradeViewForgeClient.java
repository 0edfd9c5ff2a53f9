/*
 * Client-side Forge glue: it gives TradeViewClient a transport over the shared channel, registers
 * the reroll key, update checker, config screen and client commands, then forwards Forge client
 * events to the mod's client classes. At most one AutoTrade helper is held at a time, bound to the
 * most recently initialised screen, and input, tick and close events reach it only while it is
 * set. Login and logout reset the unlimited-trades view, and logout also ends any trade search.
 */
package de.rensaza.client;

import de.rensaza.TradeViewForge;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

public final class TradeViewForgeClient {
    /**
     * The AutoTrade bound to the current screen, or null when the last screen was not one
     * AutoTrade.attach accepts or has since closed.
     */
    private static AutoTrade trading;

    private TradeViewForgeClient() {
    }

    public static void initialize(FMLJavaModLoadingContext context) {
        TradeViewClient.initialize(FMLPaths.CONFIGDIR.get(), new TradeViewClientNetwork.Transport() {
            @Override
            public boolean canSend(CustomPacketPayload.Type<?> type) {
                // The connection is null while not in a world, in which case nothing may be sent;
                // the payload type itself plays no part in the decision.
                ClientPacketListener connection = Minecraft.getInstance().getConnection();
                return connection != null && TradeViewForge.CHANNEL.isRemotePresent(connection.getConnection());
            }

            @Override
            public void send(CustomPacketPayload payload) {
                TradeViewForge.CHANNEL.send(payload, PacketDistributor.SERVER.noArg());
            }
        }, false);
        // The key category has to be registered before the reroll key is created inside it; the
        // key is then handed to Forge in registerKeys.
        TradeRerollHotkey.create(KeyMapping.Category.register(TradeRerollHotkey.CATEGORY_ID));
        UpdateChecker.initialize(
                "forge",
                ModList.getModContainerById("minecraft").orElseThrow().getModInfo().getVersion().toString(),
                context.getContainer().getModInfo().getVersion().toString()
        );
        context.getContainer().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(TradeViewSettingsScreen::new));
        RegisterKeyMappingsEvent.BUS.addListener(TradeViewForgeClient::registerKeys);
        ClientPlayerNetworkEvent.LoggingIn.BUS.addListener(TradeViewForgeClient::join);
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(TradeViewForgeClient::leave);
        RegisterClientCommandsEvent.BUS.addListener(TradeViewForgeClient::registerCommands);
        ScreenEvent.Init.Post.BUS.addListener(TradeViewForgeClient::screenInit);
        ScreenEvent.KeyPressed.Pre.BUS.addListener(TradeViewForgeClient::keyPressed);
        ScreenEvent.KeyReleased.Pre.BUS.addListener(TradeViewForgeClient::keyReleased);
        ScreenEvent.MouseButtonPressed.Pre.BUS.addListener(TradeViewForgeClient::mouseClicked);
        ScreenEvent.Closing.BUS.addListener(TradeViewForgeClient::screenClosing);
        TickEvent.ClientTickEvent.Pre.BUS.addListener(TradeViewForgeClient::tickStart);
        TickEvent.ClientTickEvent.Post.BUS.addListener(TradeViewForgeClient::tickEnd);
    }

    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(TradeRerollHotkey.KEY);
    }

    /**
     * Forgets any unlimited-trades status left from a previous server, then sends this client's
     * settings to the new one before the update check.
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
        // Command feedback goes to the command source as a success message, with sendSuccess's
        // logging flag off.
        event.getDispatcher().register(TradeViewCommands.create(
                event.getBuildContext(),
                (source, message) -> source.sendSuccess(() -> message, false)
        ));
    }

    private static void screenInit(ScreenEvent.Init.Post event) {
        // A screen can be initialised again, as on a resize, or a new screen opened, without a
        // close event in between, so the old helper is released first to keep only one attached.
        if (trading != null) {
            trading.removed();
        }
        trading = AutoTrade.attach(Minecraft.getInstance(), event.getScreen());
        if (trading != null) {
            // Trade search hears about a screen only when AutoTrade accepted it, so other screens
            // never reach it.
            TradeFindClient.screenInitialized(event.getScreen());
        }
    }

    private static boolean keyPressed(ScreenEvent.KeyPressed.Pre event) {
        // True when the key was handled. The || short-circuits, so once the attached AutoTrade
        // takes a key, the reroll hotkey is not checked for it.
        return trading != null && trading.keyPressed(event.getInfo())
                || TradeRerollHotkey.keyPressed(Minecraft.getInstance(), event.getScreen(), event.getInfo());
    }

    private static void keyReleased(ScreenEvent.KeyReleased.Pre event) {
        if (trading != null) {
            trading.keyReleased(event.getInfo());
        }
    }

    private static void mouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        if (trading != null) {
            trading.mouseClicked();
        }
    }

    private static void screenClosing(ScreenEvent.Closing event) {
        // Closing a screen that had no AutoTrade attached needs no cleanup.
        if (trading == null) {
            return;
        }
        trading.removed();
        // Cleared so later ticks and input no longer reach the released helper.
        trading = null;
    }

    private static void tickStart(TickEvent.ClientTickEvent.Pre event) {
        // The helper advances at the start of each client tick, and only while a screen it
        // accepted is open.
        if (trading != null) {
            trading.tick();
        }
    }

    private static void tickEnd(TickEvent.ClientTickEvent.Post event) {
        // Trade search advances at the end of every client tick, whether or not a trade screen is
        // open.
        TradeFindClient.tick(Minecraft.getInstance());
    }
}
