// Stand-in for Minecraft's ServerLevel (stubs/: not the game's code): the server's world and its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, long seed) {
        super(seed);
        this.server = server;
    }

    @Override public boolean isClientSide() { return false; }

    @Override public MinecraftServer getServer() { return server; }

    public void addFreshEntity(Entity entity) { entities.add(entity); }

    /**
     * Only prunes and ticks entities here, while the game's level tick does much more.
     */
    public void tick() {
        entities.removeIf(Entity::isRemoved);
        List.copyOf(entities).forEach(Entity::tick);
    }
}
