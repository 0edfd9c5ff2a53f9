// Stand-in for Brigadier's LiteralArgumentBuilder (stubs/: not the real library).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    public String getLiteral() { return literal; }
    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
    /**
     * This builds a plain CommandNode with a null type, whereas Brigadier builds a
     * LiteralCommandNode.
     */
    @Override protected CommandNode<S> createNode(Command<S> command) { return new CommandNode<>(literal, null, command); }
}
