/*
 * Builds the client-side tradepreview command tree with Brigadier, generic over the command source
 * type, so the caller supplies the source and a feedback callback. Subcommands turn the preview on
 * or off, pick its side, open the settings screen, and start or cancel an enchantment search
 * through TradeFindClient. The bare command prints a usage line.
 */
package de.rensaza.client;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;

public final class TradeViewCommands {
    private TradeViewCommands() {}

    /**
     * Returns the builder unregistered; every executing node returns 1 as its success count and
     * reports through feedback, except config, which only opens a screen.
     */
    public static <S> LiteralArgumentBuilder<S> create(
            CommandBuildContext buildContext,
            BiConsumer<S, Component> feedback
    ) {
        return TradeViewCommands.<S>literal("tradepreview")
                .executes(context -> {
                    feedback.accept(context.getSource(), Component.literal(
                            "/tradepreview <on|off> | /tradepreview side <left|right> | /tradepreview config | /tradepreview find <enchantment> [level] | /tradepreview find stop"
                    ));
                    return 1;
                })
                .then(TradeViewCommands.<S>literal("find")
                        .then(TradeViewCommands.<S>literal("stop")
                                .executes(context -> {
                                    // stop is a literal, and Brigadier prefers a matching literal
                                    // over the enchantment argument at the same position.
                                    feedback.accept(context.getSource(), TradeFindClient.stop());
                                    return 1;
                                }))
                        .then(TradeViewCommands.<S, Holder.Reference<Enchantment>>argument("enchantment", ResourceArgument.resource(buildContext, Registries.ENCHANTMENT))
                                .executes(context -> {
                                    // Without a level the search starts at level 1;
                                    // ResourceArgument resolves the name against the enchantment
                                    // registry from buildContext.
                                    feedback.accept(
                                            context.getSource(),
                                            TradeFindClient.start(enchantment(context), 1)
                                    );
                                    return 1;
                                })
                                .then(TradeViewCommands.<S, Integer>argument("level", IntegerArgumentType.integer(1, 255))
                                        .executes(context -> {
                                            // The parser rejects levels outside 1 to 255 before
                                            // this runs; start then refuses levels above the
                                            // enchantment's own maximum.
                                            feedback.accept(context.getSource(), TradeFindClient.start(
                                                    enchantment(context), IntegerArgumentType.getInteger(context, "level")
                                            ));
                                            return 1;
                                        }))))
                .then(TradeViewCommands.<S>literal("config")
                        .executes(context -> {
                            Minecraft client = Minecraft.getInstance();
                            // schedule defers opening to a later client task, and the parent is
                            // read inside that task, so it is whichever screen is open when the
                            // task runs.
                            client.schedule(() -> client.gui.setScreen(new TradeViewSettingsScreen(client.gui.screen())));
                            return 1;
                        }))
                .then(TradeViewCommands.<S>literal("on")
                        .executes(context -> {
                            TradeViewConfig.setEnabled(true);
                            // The feedback names the new state with the game's own on and off
                            // option labels.
                            feedback.accept(context.getSource(), Component.translatable(
                                    "tradeview.config.enabled", Component.translatable("options.on")
                            ));
                            return 1;
                        }))
                .then(TradeViewCommands.<S>literal("off")
                        .executes(context -> {
                            TradeViewConfig.setEnabled(false);
                            feedback.accept(context.getSource(), Component.translatable(
                                    "tradeview.config.enabled", Component.translatable("options.off")
                            ));
                            return 1;
                        }))
                .then(TradeViewCommands.<S>literal("side")
                        .then(TradeViewCommands.<S>literal("left")
                                .executes(context -> {
                                    // left sets previewInTradeList to true and reports the inline
                                    // label, while right sets it false and reports the side label.
                                    TradeViewConfig.setPreviewInTradeList(true);
                                    feedback.accept(context.getSource(), Component.translatable(
                                            "tradeview.config.previewPosition",
                                            Component.translatable("tradeview.config.previewPosition.inline")
                                    ));
                                    return 1;
                                }))
                        .then(TradeViewCommands.<S>literal("right")
                                .executes(context -> {
                                    TradeViewConfig.setPreviewInTradeList(false);
                                    feedback.accept(context.getSource(), Component.translatable(
                                            "tradeview.config.previewPosition",
                                            Component.translatable("tradeview.config.previewPosition.side")
                                    ));
                                    return 1;
                                })));
    }

    /**
     * Fixes the source type S explicitly, so each nested then call receives a builder of the same
     * type.
     */
    private static <S> LiteralArgumentBuilder<S> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    private static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /**
     * Holder.Reference.class is a raw type, so the cast to the generic reference is unchecked; the
     * enchantment argument built in create yields this type.
     */
    @SuppressWarnings("unchecked")
    private static <S> Holder.Reference<Enchantment> enchantment(CommandContext<S> context) {
        return context.getArgument("enchantment", Holder.Reference.class);
    }
}
