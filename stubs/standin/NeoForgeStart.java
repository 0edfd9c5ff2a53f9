// Stand-in host (stubs/: not a loader's code): starts the mods as NeoForge does; the game's hooks post on NeoForge.EVENT_BUS.
package standin;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforgespi.language.IModInfo;

public final class NeoForgeStart extends LoaderHooks<CommandSourceStack> {
    private NeoForgeStart() {
        super(new CommandSourceStack(), (dispatcher, context) -> NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher, context)));
    }

    /** Each [[mods]] of META-INF/neoforge.mods.toml becomes a ModContainer with a mod bus; its @Mod constructor gets each parameter by type. */
    public static void start(Game game) throws Exception {
        // The bus logs through Log4j, whose core this host lacks: use its simple logger.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Game.bridge = new NeoForgeStart();
        FMLPaths.loadAbsolutePaths(game.directory);
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        List<ModFiles.Mod> found = ModFiles.find("META-INF/neoforge.mods.toml", Mod.class);
        List<ModContainer> containers = new ArrayList<>(List.of(new ModContainer(new IModInfo("minecraft", "26.1"))));
        found.forEach(mod -> containers.add(new ModContainer(new IModInfo(mod.id(), mod.version()))));
        ModList.of(containers);
        List<IEventBus> modBuses = new ArrayList<>();
        for (ModFiles.Mod mod : found) {
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            modBuses.add(modBus);
            Map<Class<?>, Object> arguments = Map.of(IEventBus.class, modBus,
                    ModContainer.class, ModList.get().getModContainerById(mod.id()).orElseThrow(), Dist.class, Dist.CLIENT);
            var constructor = Class.forName(mod.className()).getConstructors()[0];
            // A parameter type missing from the map gets null here, whereas NeoForge rejects a mod
            // constructor that asks for an argument it does not supply.
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(arguments::get).toArray());
        }
        for (IEventBus modBus : modBuses) {
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new RegisterClientPayloadHandlersEvent());
            modBus.post(new RegisterKeyMappingsEvent());
        }
        NeoForge.EVENT_BUS.start();
    }

    private static <E extends Event & ICancellableEvent> boolean cancelled(E event) { return NeoForge.EVENT_BUS.post(event).isCanceled(); }

    @Override public void serverTickEnd(MinecraftServer server) { NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server)); }

    /**
     * This event carries no server, unlike NeoForge's ServerStoppedEvent, which holds the server
     * that stopped.
     */
    @Override public void serverStopped(MinecraftServer server) { NeoForge.EVENT_BUS.post(new ServerStoppedEvent()); }

    @Override public void playerJoined(ServerPlayer player) { NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); }

    @Override public void playerLeft(ServerPlayer player) { NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

    @Override
    public void clientJoined(ClientPacketListener connection) {
        // This event is posted with no game mode, player or connection, all of which NeoForge's
        // LoggingIn event carries.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        super.clientJoined(connection);
    }

    @Override
    public void clientLeft(ClientPacketListener connection) {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        super.clientLeft(connection);
    }

    @Override public void clientTickStart(Minecraft client) { NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre()); }

    @Override public void clientTickEnd(Minecraft client) { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

    @Override public void screenInit(Screen screen) { NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen)); }

    @Override public void screenRemoved(Screen screen) { NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(screen)); }

    @Override public boolean keyPressed(Screen screen, KeyEvent event) { return cancelled(new ScreenEvent.KeyPressed.Pre(screen, event)); }

    @Override public void keyReleased(Screen screen, KeyEvent event) { NeoForge.EVENT_BUS.post(new ScreenEvent.KeyReleased.Pre(screen, event)); }

    /**
     * The click's position and button are not passed on, so handlers cannot read them from this
     * event as they can in NeoForge.
     */
    @Override public boolean mouseClicked(Screen screen, MouseButtonEvent event) { return cancelled(new ScreenEvent.MouseButtonPressed.Pre(screen)); }

    @Override
    public Screen configScreen(String modId, Screen parent) {
        return ModList.get().getModContainerById(modId)
                .flatMap(mod -> mod.getCustomExtension(IConfigScreenFactory.class).map(factory -> factory.createScreen(mod, parent))).orElse(null);
    }
}
