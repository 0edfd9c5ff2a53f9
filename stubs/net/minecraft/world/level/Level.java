// Stand-in for Minecraft's Level (stubs/: not the game's code).
package net.minecraft.world.level;

import java.util.Random;

import net.minecraft.server.MinecraftServer;

public abstract class Level {
    public final Random random;

    protected Level(long seed) { random = new Random(seed); }

    public abstract boolean isClientSide();

    public MinecraftServer getServer() { return null; }
}
