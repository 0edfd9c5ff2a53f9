// Stand-in host (stubs/: not a loader's code): starts the mods as Forge does: each [[mods]] of META-INF/mods.toml
// becomes a ModContainer, its @Mod class is constructed with an FMLJavaModLoadingContext, and Forge's events are
// posted from the game's hooks.
package standin;

import com.mojang.brigadier.CommandDispatcher;

import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.network.Channel;

public final class ForgeStart {
    private ForgeStart() {}

    public static void start(Game game) throws Exception {
        Game.bridge = new Hooks();
        FMLPaths.loadAbsolutePaths(game.directory);
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        FMLEnvironment.dist = Dist.CLIENT;
        List<ModFiles.Mod> found = ModFiles.find("META-INF/mods.toml", Mod.class);
        List<ModContainer> containers = new ArrayList<>();
        containers.add(new ModContainer(new IModInfo("minecraft", new IModInfo.ArtifactVersion("26.1"))));
        for (ModFiles.Mod mod : found) containers.add(new ModContainer(new IModInfo(mod.id(), new IModInfo.ArtifactVersion(mod.version()))));
        ModList.of(containers);
        found.forEach(mod -> Language.loadNamespace(mod.id()));
        for (ModFiles.Mod mod : found) construct(Class.forName(mod.className()), ModList.getModContainerById(mod.id()).orElseThrow());
        RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent(new ArrayList<KeyMapping>()));
    }

    /** Forge's FMLModContainer: the constructor taking the loading context, else the one taking nothing. */
    private static void construct(Class<?> modClass, ModContainer container) throws ReflectiveOperationException {
        Constructor<?> constructor;
        try {
            constructor = modClass.getDeclaredConstructor(FMLJavaModLoadingContext.class);
        } catch (NoSuchMethodException e) {
            modClass.getDeclaredConstructor().newInstance();
            return;
        }
        constructor.newInstance(new FMLJavaModLoadingContext(container));
    }

    /** Forge's patches into the game, as hooks: each posts the Forge event for that moment. */
    private static final class Hooks implements Bridge {
        private CommandDispatcher<CommandSourceStack> commands;

        @Override public void serverTickEnd(MinecraftServer server) { TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(server)); }

        @Override public void serverStopped(MinecraftServer server) { ServerStoppedEvent.BUS.post(new ServerStoppedEvent()); }

        @Override public void playerJoined(ServerPlayer player) { PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); }

        @Override public void playerLeft(ServerPlayer player) { PlayerEvent.PlayerLoggedOutEvent.BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

        @Override public void serverPayload(ServerPlayer player, Identifier id, RegistryFriendlyByteBuf body) { Channel.receive(false, id, body, player); }

        @Override public void clientPayload(Identifier id, RegistryFriendlyByteBuf body) { Channel.receive(true, id, body, null); }

        @Override public boolean serverAccepts(Identifier id) { return Channel.accepts(false, id); }

        @Override public boolean clientAccepts(Identifier id) { return Channel.accepts(true, id); }

        @Override
        public void clientJoined(ClientPacketListener connection) {
            ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
            commands = new CommandDispatcher<>();
            RegisterClientCommandsEvent.BUS.post(new RegisterClientCommandsEvent(commands, new CommandBuildContext(connection.registryAccess())));
        }

        @Override
        public void clientLeft(ClientPacketListener connection) {
            ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            commands = null;
        }

        @Override public boolean clientCommand(String command) { return CommandLine.run(commands, new CommandSourceStack(), command); }

        @Override public void clientTickStart(Minecraft client) { TickEvent.ClientTickEvent.Pre.BUS.post(new TickEvent.ClientTickEvent.Pre()); }

        @Override public void clientTickEnd(Minecraft client) { TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post()); }

        @Override public void screenInit(Screen screen) { ScreenEvent.Init.Post.BUS.post(new ScreenEvent.Init.Post(screen)); }

        @Override public void screenRemoved(Screen screen) { ScreenEvent.Closing.BUS.post(new ScreenEvent.Closing(screen)); }

        @Override public boolean keyPressed(Screen screen, KeyEvent event) { return ScreenEvent.KeyPressed.Pre.BUS.post(new ScreenEvent.KeyPressed.Pre(screen, event)); }

        @Override public void keyReleased(Screen screen, KeyEvent event) { ScreenEvent.KeyReleased.Pre.BUS.post(new ScreenEvent.KeyReleased.Pre(screen, event)); }

        @Override public boolean mouseClicked(Screen screen, MouseButtonEvent event) { return ScreenEvent.MouseButtonPressed.Pre.BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen)); }
    }
}
