// Stand-in host (stubs/: not a loader's code): starts the mods as NeoForge does: each [[mods]] of
// META-INF/neoforge.mods.toml becomes a ModContainer with its own mod bus (a real net.neoforged:bus IEventBus), its
// @Mod class is constructed with what its constructor asks for, the mod-bus registration events are posted, and
// the game events go on NeoForge.EVENT_BUS from the game's hooks.
package standin;

import com.mojang.brigadier.CommandDispatcher;

import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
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
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforgespi.language.IModInfo;

public final class NeoForgeStart {
    private NeoForgeStart() {}

    public static void start(Game game) throws Exception {
        // The bus logs through Log4j; NeoForge ships Log4j's core, this host only its API: use its simple logger.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Game.bridge = new Hooks();
        FMLPaths.loadAbsolutePaths(game.directory);
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        List<ModFiles.Mod> found = ModFiles.find("META-INF/neoforge.mods.toml", Mod.class);
        List<ModContainer> containers = new ArrayList<>();
        containers.add(new ModContainer(new IModInfo("minecraft", new IModInfo.ArtifactVersion("26.1"))));
        for (ModFiles.Mod mod : found) containers.add(new ModContainer(new IModInfo(mod.id(), new IModInfo.ArtifactVersion(mod.version()))));
        ModList.of(containers);
        found.forEach(mod -> Language.loadNamespace(mod.id()));
        List<IEventBus> modBuses = new ArrayList<>();
        for (ModFiles.Mod mod : found) {
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build();
            modBuses.add(modBus);
            construct(Class.forName(mod.className()), Map.of(IEventBus.class, modBus,
                    ModContainer.class, ModList.get().getModContainerById(mod.id()).orElseThrow(), Dist.class, Dist.CLIENT));
        }
        List<KeyMapping> keyMappings = new ArrayList<>();
        for (IEventBus modBus : modBuses) {
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new RegisterClientPayloadHandlersEvent());
            modBus.post(new RegisterKeyMappingsEvent(keyMappings));
        }
        NeoForge.EVENT_BUS.start();
    }

    /** NeoForge's FMLModContainer: the one public constructor, each parameter supplied by its type. */
    private static void construct(Class<?> modClass, Map<Class<?>, Object> arguments) throws ReflectiveOperationException {
        Constructor<?>[] constructors = modClass.getConstructors();
        if (constructors.length != 1) throw new IllegalStateException(modClass + " must have exactly one public constructor, found " + constructors.length);
        Class<?>[] types = constructors[0].getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = arguments.get(types[i]);
            if (values[i] == null) throw new IllegalStateException(modClass + " has a constructor parameter of unsupported type " + types[i].getName());
        }
        constructors[0].newInstance(values);
    }

    private static <E extends Event & ICancellableEvent> boolean cancelled(E event) { return NeoForge.EVENT_BUS.post(event).isCanceled(); }

    /** NeoForge's patches into the game, as hooks: each posts the game event for that moment. */
    private static final class Hooks implements Bridge {
        private CommandDispatcher<CommandSourceStack> commands;

        @Override public void serverTickEnd(MinecraftServer server) { NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server)); }

        @Override public void serverStopped(MinecraftServer server) { NeoForge.EVENT_BUS.post(new ServerStoppedEvent()); }

        @Override public void playerJoined(ServerPlayer player) { NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); }

        @Override public void playerLeft(ServerPlayer player) { NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

        @Override public void serverPayload(ServerPlayer player, Identifier id, RegistryFriendlyByteBuf body) { NetworkRegistry.receive(false, id, body, player); }

        @Override public void clientPayload(Identifier id, RegistryFriendlyByteBuf body) { NetworkRegistry.receive(true, id, body, Minecraft.getInstance().player); }

        @Override public boolean serverAccepts(Identifier id) { return NetworkRegistry.hasHandler(false, id); }

        @Override public boolean clientAccepts(Identifier id) { return NetworkRegistry.hasHandler(true, id); }

        @Override
        public void clientJoined(ClientPacketListener connection) {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
            commands = new CommandDispatcher<>();
            NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(commands, new CommandBuildContext(connection.registryAccess())));
        }

        @Override
        public void clientLeft(ClientPacketListener connection) {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            commands = null;
        }

        @Override public boolean clientCommand(String command) { return CommandLine.run(commands, new CommandSourceStack(), command); }

        @Override public void clientTickStart(Minecraft client) { NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre()); }

        @Override public void clientTickEnd(Minecraft client) { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

        @Override public void screenInit(Screen screen) { NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen)); }

        @Override public void screenRemoved(Screen screen) { NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(screen)); }

        @Override public boolean keyPressed(Screen screen, KeyEvent event) { return cancelled(new ScreenEvent.KeyPressed.Pre(screen, event)); }

        @Override public void keyReleased(Screen screen, KeyEvent event) { NeoForge.EVENT_BUS.post(new ScreenEvent.KeyReleased.Pre(screen, event)); }

        @Override public boolean mouseClicked(Screen screen, MouseButtonEvent event) { return cancelled(new ScreenEvent.MouseButtonPressed.Pre(screen)); }
    }
}
