// Stand-in for Forge's PacketDistributor (stubs/: not the loader's code): where a channel's payload goes.
package net.minecraftforge.network;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player ->
            new PacketTarget(true, player.level().getServer().registryAccess(), player.connection::sendPayload));
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(none -> {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) throw new IllegalStateException("Not connected to a server");
        return new PacketTarget(false, connection.registryAccess(), connection::sendPayload);
    });
    private final Function<T, PacketTarget> targets;

    private PacketDistributor(Function<T, PacketTarget> targets) { this.targets = targets; }

    public PacketTarget with(T argument) { return targets.apply(argument); }

    public PacketTarget noArg() { return targets.apply(null); }

    /** One connection end: clientbound when it leads to a client. */
    public record PacketTarget(boolean clientbound, RegistryAccess registries, BiConsumer<Identifier, RegistryFriendlyByteBuf> sender) {}
}
