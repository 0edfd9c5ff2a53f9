// Stand-in for Minecraft's SoundManager (stubs/: not the game's code): no sound device, sounds are printed.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

import standin.Game;

public class SoundManager {
    public void play(SimpleSoundInstance sound) { Game.print("[sound] " + sound.sound().location()); }
}
