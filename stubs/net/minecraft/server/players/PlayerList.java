// Stand-in for Minecraft's PlayerList (stubs/: not the game's code): who is online and who is an operator.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<NameAndId> ops = new HashSet<>();

    public List<ServerPlayer> getPlayers() { return players; }

    public boolean isOp(NameAndId player) { return ops.contains(player); }

    public void op(NameAndId player) { ops.add(player); }

    public void deop(NameAndId player) { ops.remove(player); }
}
