// Stand-in host (stubs/: not a loader's code): starts the mods as Fabric Loader does; the game's hooks fire Fabric API's events.
package standin;

import com.google.gson.Gson;
import com.terraformersmc.modmenu.ModMenu;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.FabricLoader.ModContainer;
import net.fabricmc.loader.api.FabricLoader.ModMetadata;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class FabricStart extends LoaderHooks<FabricClientCommandSource> {
    private final Minecraft client;

    private FabricStart(Minecraft client) {
        super(new FabricClientCommandSource(client), ClientCommandRegistrationCallback.EVENT.invoker()::register);
        this.client = client;
    }

    /** What this loader reads from a fabric.mod.json. */
    private record Descriptor(String id, String version, Map<String, List<String>> entrypoints) {}

    /** Each fabric.mod.json on the class path is a mod: its "main", then its "client" entrypoints run; Mod Menu loads "modmenu". */
    public static void start(Game game) throws IOException {
        Game.bridge = new FabricStart(game.client);
        // Only minecraft is built in; Fabric Loader also lists java and fabricloader.
        List<ModContainer> mods = new ArrayList<>(List.of(new ModContainer(new ModMetadata("minecraft", () -> "26.1", Map.of()))));
        for (URL url : ModFiles.resources("fabric.mod.json")) {
            Descriptor mod = new Gson().fromJson(ModFiles.read(url), Descriptor.class);
            // A repeated id is simply added again, where Fabric Loader stops with a duplicate-mod
            // error.
            mods.add(new ModContainer(new ModMetadata(mod.id(), mod::version, mod.entrypoints())));
            Language.loadNamespace(mod.id());
        }
        FabricLoader loader = new FabricLoader(game.directory.resolve("config"), mods);
        Files.createDirectories(loader.getConfigDir());
        loader.getEntrypointContainers("main", ModInitializer.class).forEach(main -> main.getEntrypoint().onInitialize());
        loader.getEntrypointContainers("client", ClientModInitializer.class).forEach(client -> client.getEntrypoint().onInitializeClient());
        new ModMenu().onInitializeClient();
    }

    /**
     * Fires only END_SERVER_TICK; Fabric API's START_SERVER_TICK never fires.
     */
    @Override public void serverTickEnd(MinecraftServer server) { ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server); }

    @Override public void serverStopped(MinecraftServer server) { ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server); }

    @Override
    public void playerJoined(ServerPlayer player) {
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, payload -> Payloads.sendToClient(player, payload), player.level().getServer());
    }

    @Override
    public void playerLeft(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, player.level().getServer());
    }

    @Override public void clientInit(ClientPacketListener connection) { ClientPlayConnectionEvents.INIT.invoker().onPlayInit(connection, client); }

    @Override
    public void clientJoined(ClientPacketListener connection) {
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, Payloads::sendToServer, client);
        super.clientJoined(connection);
    }

    @Override
    public void clientLeft(ClientPacketListener connection) {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, client);
        super.clientLeft(connection);
    }

    @Override public void clientTickStart(Minecraft client) { ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client); }

    @Override public void clientTickEnd(Minecraft client) { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client); }

    @Override
    public void screenInit(Screen screen) {
        ScreenEvents.ScreenExtensions.reset(screen);
        // BEFORE_INIT never fires, unlike Fabric API, which fires it before the screen's init.
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, screen, screen.width, screen.height);
    }

    @Override public void screenRemoved(Screen screen) { ScreenEvents.remove(screen).invoker().onRemove(screen); }

    /**
     * Only allowKeyPress runs; Fabric API's beforeKeyPress and afterKeyPress never fire.
     */
    @Override
    public boolean keyPressed(Screen screen, KeyEvent event) { return !ScreenKeyboardEvents.allowKeyPress(screen).invoker().allowKeyPress(screen, event); }

    /**
     * Only afterKeyRelease fires; allowKeyRelease and beforeKeyRelease never run, so no listener
     * can block a release.
     */
    @Override public void keyReleased(Screen screen, KeyEvent event) { ScreenKeyboardEvents.afterKeyRelease(screen).invoker().afterKeyRelease(screen, event); }

    /**
     * Only allowMouseClick runs; Fabric API's before and after mouse-click events never fire.
     */
    @Override
    public boolean mouseClicked(Screen screen, MouseButtonEvent event) { return !ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, event); }

    @Override public Screen configScreen(String modId, Screen parent) { return ModMenu.getConfigScreen(modId, parent); }
}
