// Stand-in for Minecraft's ResourceArgument (stubs/: not the game's code): an id looked up in a registry.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record ResourceArgument<T>(Registry<T> registry) implements ArgumentType<Holder.Reference<T>> {
    public static <T> ResourceArgument<T> resource(CommandBuildContext context, ResourceKey<? extends Registry<T>> key) {
        return new ResourceArgument<>(context.lookupOrThrow(key));
    }

    @Override
    public Holder.Reference<T> parse(StringReader reader) throws CommandSyntaxException {
        // All remaining input becomes the id; the game's argument stops at the first character not
        // allowed in an id.
        String text = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        Identifier id = Identifier.tryParse(text);
        if (id == null) throw new CommandSyntaxException("Invalid ID: " + text);
        return registry.get(id).orElseThrow(() -> new CommandSyntaxException(
                "Can't find element '" + id + "' of type '" + registry.key().identifier() + "'"));
    }
}
