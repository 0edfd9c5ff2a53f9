// Stand-in host (stubs/: not a loader's code): what a stand-in loader hands the stand-in game, as the real loaders hook the game.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public interface Bridge {
    default void serverTickEnd(MinecraftServer server) {}
    default void serverStopped(MinecraftServer server) {}
    default void playerJoined(ServerPlayer player) {}
    default void playerLeft(ServerPlayer player) {}
    /** A payload frame that reached the server; the loader decodes it with the codec it registered. */
    default void serverPayload(ServerPlayer player, Identifier id, RegistryFriendlyByteBuf body) {}
    default void clientPayload(Identifier id, RegistryFriendlyByteBuf body) {}
    /** Whether the server side registered a handler for this payload id. */
    default boolean serverAccepts(Identifier id) { return false; }
    default boolean clientAccepts(Identifier id) { return false; }
    default void clientInit(ClientPacketListener connection) {}
    default void clientJoined(ClientPacketListener connection) {}
    default void clientLeft(ClientPacketListener connection) {}
    /** Runs a client command line (without '/'); false when no client command has that name. */
    default boolean clientCommand(String command) { return false; }
    default void clientTickStart(Minecraft client) {}
    default void clientTickEnd(Minecraft client) {}
    default void screenInit(Screen screen) {}
    default void screenRemoved(Screen screen) {}
    /** True when a listener consumed the press, so the screen does not see it. */
    default boolean keyPressed(Screen screen, KeyEvent event) { return false; }
    default void keyReleased(Screen screen, KeyEvent event) {}
    default boolean mouseClicked(Screen screen, MouseButtonEvent event) { return false; }
    /** The config screen that a mod's entry in the loader's mod list opens; null when it has none. */
    default Screen configScreen(String modId, Screen parent) { return null; }
}
