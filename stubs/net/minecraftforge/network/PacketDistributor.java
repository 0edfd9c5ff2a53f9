// Stand-in for Forge's PacketDistributor (stubs/: not the loader's code).
package net.minecraftforge.network;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import standin.Payloads;

public record PacketDistributor<T>(Function<T, PacketTarget> targets) {
    /**
     * Hands payloads to Payloads directly; Forge writes them to the player's connection.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> new PacketTarget(payload -> Payloads.sendToClient(player, payload)));
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(none -> new PacketTarget(Payloads::sendToServer));

    public PacketTarget with(T argument) { return targets.apply(argument); }

    public PacketTarget noArg() { return targets.apply(null); }

    public record PacketTarget(Consumer<CustomPacketPayload> sender) {}
}
