// Stand-in for Minecraft's ClientLevel (stubs/: not the game's code).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(0); }

    @Override public boolean isClientSide() { return true; }
}
