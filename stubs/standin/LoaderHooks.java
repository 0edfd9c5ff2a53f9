// Stand-in host (stubs/: not a loader's code): the hooks every loader shares: payloads, and client commands run from chat.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

abstract class LoaderHooks<S> implements Bridge {
    private final S source;
    private final BiConsumer<CommandDispatcher<S>, CommandBuildContext> registerCommands;
    private CommandDispatcher<S> commands;

    /** registerCommands: fires the loader's event that registers the client commands. */
    LoaderHooks(S source, BiConsumer<CommandDispatcher<S>, CommandBuildContext> registerCommands) {
        this.source = source;
        this.registerCommands = registerCommands;
    }

    @Override public void serverPayload(ServerPlayer player, Identifier id, RegistryFriendlyByteBuf body) { Payloads.SERVERBOUND.receive(id, body, player); }

    @Override public void clientPayload(Identifier id, RegistryFriendlyByteBuf body) { Payloads.CLIENTBOUND.receive(id, body, Minecraft.getInstance().player); }

    @Override public boolean serverAccepts(Identifier id) { return Payloads.SERVERBOUND.handles(id); }

    @Override public boolean clientAccepts(Identifier id) { return Payloads.CLIENTBOUND.handles(id); }

    /** The server's command tree arrives: the client commands are registered on a fresh dispatcher. */
    @Override
    public void clientJoined(ClientPacketListener connection) {
        commands = new CommandDispatcher<>();
        registerCommands.accept(commands, new CommandBuildContext(connection.registryAccess()));
    }

    @Override public void clientLeft(ClientPacketListener connection) { commands = null; }

    /** False when the first word names no client command (the line would go to the server); a failure shows in chat. */
    @Override
    public boolean clientCommand(String line) {
        if (commands == null || commands.getRoot().getChild(line.split(" ", 2)[0]) == null) return false;
        try {
            commands.execute(line, source);
        } catch (CommandSyntaxException e) {
            Minecraft.getInstance().gui.hud.getChat().addMessage(Component.literal(e.getMessage()).withStyle(ChatFormatting.RED));
        }
        return true;
    }
}
