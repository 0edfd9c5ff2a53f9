// Stand-in for Minecraft's MinecraftServer (stubs/: not the game's code): the integrated server's tick.
package net.minecraft.server;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import standin.Game;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld;
    private int tickCount;

    public MinecraftServer(long seed) {
        overworld = new ServerLevel(this, seed);
    }

    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }

    public PlayerList getPlayerList() { return playerList; }

    public ServerLevel overworld() { return overworld; }

    public int getTickCount() { return tickCount; }

    /**
     * Ticks only the overworld and players before Game.bridge, while the game's tick does far
     * more.
     */
    public void tickServer() {
        tickCount++;
        overworld.tick();
        List.copyOf(playerList.getPlayers()).forEach(ServerPlayer::tick);
        Game.bridge.serverTickEnd(this);
    }
}
