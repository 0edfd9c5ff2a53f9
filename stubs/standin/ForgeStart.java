// Stand-in host (stubs/: not a loader's code): starts the mods as Forge does; the game's hooks post Forge's events.
package standin;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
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

public final class ForgeStart extends LoaderHooks<CommandSourceStack> {
    private ForgeStart() {
        super(new CommandSourceStack(), (dispatcher, context) -> RegisterClientCommandsEvent.BUS.post(new RegisterClientCommandsEvent(dispatcher, context)));
    }

    /** Each [[mods]] of META-INF/mods.toml becomes a ModContainer; its @Mod class is constructed with an FMLJavaModLoadingContext. */
    public static void start(Game game) throws Exception {
        Game.bridge = new ForgeStart();
        FMLPaths.loadAbsolutePaths(game.directory);
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        // Always CLIENT, where Forge sets DEDICATED_SERVER on a dedicated server.
        FMLEnvironment.dist = Dist.CLIENT;
        List<ModFiles.Mod> found = ModFiles.find("META-INF/mods.toml", Mod.class);
        // Only minecraft is built in; Forge's ModList also holds forge.
        List<ModContainer> containers = new ArrayList<>(List.of(new ModContainer(new IModInfo("minecraft", "26.1"))));
        // A repeated id is kept twice, so the lookup below gives both mod classes the first
        // container; Forge rejects duplicate ids.
        found.forEach(mod -> containers.add(new ModContainer(new IModInfo(mod.id(), mod.version()))));
        ModList.of(containers);
        for (ModFiles.Mod mod : found) {
            var context = new FMLJavaModLoadingContext(ModList.getModContainerById(mod.id()).orElseThrow());
            // Only the FMLJavaModLoadingContext constructor is looked up, so a mod class with just
            // a no-argument constructor throws here, though Forge accepts one.
            Class.forName(mod.className()).getDeclaredConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        }
        RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent());
    }

    @Override public void serverTickEnd(MinecraftServer server) { TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(server)); }

    @Override public void serverStopped(MinecraftServer server) { ServerStoppedEvent.BUS.post(new ServerStoppedEvent()); }

    @Override public void playerJoined(ServerPlayer player) { PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); }

    @Override public void playerLeft(ServerPlayer player) { PlayerEvent.PlayerLoggedOutEvent.BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

    @Override
    public void clientJoined(ClientPacketListener connection) {
        ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        super.clientJoined(connection);
    }

    @Override
    public void clientLeft(ClientPacketListener connection) {
        ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        super.clientLeft(connection);
    }

    @Override public void clientTickStart(Minecraft client) { TickEvent.ClientTickEvent.Pre.BUS.post(new TickEvent.ClientTickEvent.Pre()); }

    @Override public void clientTickEnd(Minecraft client) { TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post()); }

    @Override public void screenInit(Screen screen) { ScreenEvent.Init.Post.BUS.post(new ScreenEvent.Init.Post(screen)); }

    @Override public void screenRemoved(Screen screen) { ScreenEvent.Closing.BUS.post(new ScreenEvent.Closing(screen)); }

    @Override public boolean keyPressed(Screen screen, KeyEvent event) { return ScreenEvent.KeyPressed.Pre.BUS.post(new ScreenEvent.KeyPressed.Pre(screen, event)); }

    @Override public void keyReleased(Screen screen, KeyEvent event) { ScreenEvent.KeyReleased.Pre.BUS.post(new ScreenEvent.KeyReleased.Pre(screen, event)); }

    @Override public boolean mouseClicked(Screen screen, MouseButtonEvent event) { return ScreenEvent.MouseButtonPressed.Pre.BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen)); }

    @Override
    public Screen configScreen(String modId, Screen parent) {
        return ModList.getModContainerById(modId).flatMap(mod -> mod.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class))
                .map(factory -> factory.screenFunction().apply(parent)).orElse(null);
    }
}
