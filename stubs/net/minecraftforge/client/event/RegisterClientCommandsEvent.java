// Stand-in for Forge's RegisterClientCommandsEvent (stubs/: not the loader's code).
package net.minecraftforge.client.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record RegisterClientCommandsEvent(CommandDispatcher<CommandSourceStack> getDispatcher, CommandBuildContext getBuildContext) {
    public static final EventBus<RegisterClientCommandsEvent> BUS = EventBus.create(RegisterClientCommandsEvent.class);
}
