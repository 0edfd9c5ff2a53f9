// Stand-in host (stubs/: not a loader's code): starts the mods as Fabric Loader does, from each fabric.mod.json on
// the class path (entrypoints "main", then "client"; Mod Menu then loads "modmenu"), and fires Fabric API's events
// from the game's hooks.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.ModMenu;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.client.screen.ScreenExtensions;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.locale.Language;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class FabricStart {
    private FabricStart() {}

    public static void start(Game game) throws IOException {
        Game.bridge = new Hooks(game.client);
        List<ModContainer> mods = new ArrayList<>();
        mods.add(new ModContainer(new ModMetadata("minecraft", () -> "26.1", Map.of())));
        for (URL url : Collections.list(FabricStart.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject json;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            }
            Map<String, List<String>> entrypoints = new HashMap<>();
            if (json.has("entrypoints")) {
                json.getAsJsonObject("entrypoints").entrySet().forEach(e -> entrypoints.put(e.getKey(), e.getValue().getAsJsonArray().asList().stream()
                        .map(FabricStart::entrypoint).toList()));
            }
            String version = json.get("version").getAsString();
            mods.add(new ModContainer(new ModMetadata(json.get("id").getAsString(), () -> version, entrypoints)));
        }
        FabricLoader loader = new FabricLoader(game.directory.resolve("config"), mods);
        Files.createDirectories(loader.getConfigDir());
        mods.forEach(mod -> Language.loadNamespace(mod.getMetadata().getId()));
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        new ModMenu().onInitializeClient();
    }

    /** An entrypoint is a class name, or an object whose "value" is one. */
    private static String entrypoint(JsonElement entry) {
        return (entry.isJsonObject() ? entry.getAsJsonObject().get("value") : entry).getAsString();
    }

    /** Fabric API's mixins into the game, as hooks: each fires the Fabric event for that moment. */
    private static final class Hooks implements Bridge {
        private final Minecraft client;
        private final FabricClientCommandSource source;
        private CommandDispatcher<FabricClientCommandSource> commands;

        Hooks(Minecraft client) {
            this.client = client;
            source = new FabricClientCommandSource() {
                @Override public void sendFeedback(Component message) { client.gui.hud.getChat().addMessage(message); }

                @Override public Minecraft getClient() { return client; }
            };
        }

        @Override public void serverTickEnd(MinecraftServer server) { ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server); }

        @Override public void serverStopped(MinecraftServer server) { ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server); }

        @Override
        public void playerJoined(ServerPlayer player) {
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, payload -> ServerPlayNetworking.send(player, payload), player.level().getServer());
        }

        @Override
        public void playerLeft(ServerPlayer player) {
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, player.level().getServer());
        }

        @Override public void serverPayload(ServerPlayer player, Identifier id, RegistryFriendlyByteBuf body) { ServerPlayNetworking.receive(player, id, body); }

        @Override public void clientPayload(Identifier id, RegistryFriendlyByteBuf body) { ClientPlayNetworking.receive(client, id, body); }

        @Override public boolean serverAccepts(Identifier id) { return ServerPlayNetworking.hasReceiver(id); }

        @Override public boolean clientAccepts(Identifier id) { return ClientPlayNetworking.hasReceiver(id); }

        @Override public void clientInit(ClientPacketListener connection) { ClientPlayConnectionEvents.INIT.invoker().onPlayInit(connection, client); }

        @Override
        public void clientJoined(ClientPacketListener connection) {
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, ClientPlayNetworking::send, client);
            // The server's command tree arrives: the client commands are registered on a fresh dispatcher.
            commands = new CommandDispatcher<>();
            ClientCommandRegistrationCallback.EVENT.invoker().register(commands, new CommandBuildContext(connection.registryAccess()));
        }

        @Override
        public void clientLeft(ClientPacketListener connection) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, client);
            commands = null;
        }

        @Override public boolean clientCommand(String command) { return CommandLine.run(commands, source, command); }

        @Override public void clientTickStart(Minecraft client) { ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client); }

        @Override public void clientTickEnd(Minecraft client) { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client); }

        @Override
        public void screenInit(Screen screen) {
            ScreenExtensions.reset(screen);
            ScreenEvents.AFTER_INIT.invoker().afterInit(client, screen, screen.width, screen.height);
        }

        @Override public void screenRemoved(Screen screen) { ScreenEvents.remove(screen).invoker().onRemove(screen); }

        @Override
        public boolean keyPressed(Screen screen, KeyEvent event) {
            return !ScreenKeyboardEvents.allowKeyPress(screen).invoker().allowKeyPress(screen, event);
        }

        @Override public void keyReleased(Screen screen, KeyEvent event) { ScreenKeyboardEvents.afterKeyRelease(screen).invoker().afterKeyRelease(screen, event); }

        @Override
        public boolean mouseClicked(Screen screen, MouseButtonEvent event) {
            return !ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, event);
        }
    }
}
