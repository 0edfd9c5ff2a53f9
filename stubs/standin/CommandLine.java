// Stand-in host (stubs/: not a loader's code): a chat line on the client's command dispatcher, as the loaders'
// client command handlers run it.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

final class CommandLine {
    private CommandLine() {}

    /** False when the first word names no client command (the line would go to the server); a failure shows in chat. */
    static <S> boolean run(CommandDispatcher<S> dispatcher, S source, String line) {
        CommandNode<S> command = dispatcher == null ? null : dispatcher.getRoot().getChild(line.split(" ", 2)[0]);
        if (command == null || !command.isLiteral()) return false;
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            Minecraft.getInstance().gui.hud.getChat().addMessage(Component.literal(e.getMessage()).withStyle(ChatFormatting.RED));
        }
        return true;
    }
}
