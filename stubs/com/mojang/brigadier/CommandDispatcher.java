// Stand-in for Brigadier's CommandDispatcher: space-separated tokens walked down the command tree (stubs/: not the real library).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
        return root.getChild(command.getLiteral());
    }

    public CommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Tokens are split on single spaces, so no argument can hold a space here. In Brigadier,
        // one StringReader runs across the whole input and quoted strings can contain spaces.
        for (String token : input.split(" ", -1)) {
            CommandNode<S> next = null;
            CommandSyntaxException failure = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child.isLiteral() && child.getName().equals(token)) { next = child; break; }
            }
            for (CommandNode<S> child : node.getChildren()) {
                if (next != null) break;
                if (child.isLiteral()) continue;
                try {
                    StringReader reader = new StringReader(token);
                    Object value = child.getType().parse(reader);
                    if (reader.canRead()) throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                    arguments.put(child.getName(), value);
                    next = child;
                } catch (CommandSyntaxException e) {
                    if (failure == null) failure = e;
                }
            }
            if (next == null) throw failure != null ? failure : new CommandSyntaxException("Unknown or incomplete command");
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }
}
