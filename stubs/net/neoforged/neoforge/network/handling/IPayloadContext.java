// Stand-in for NeoForge's IPayloadContext (stubs/: not the loader's code).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sending ServerPlayer on the server; the client's own player on the client. */
    Player player();
}
