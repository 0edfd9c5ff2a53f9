// Stand-in for Minecraft's NameAndId (stubs/: not the game's code).
package net.minecraft.server.players;

import java.util.UUID;

public record NameAndId(UUID id, String name) {}
