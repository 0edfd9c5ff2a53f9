// Stand-in for Minecraft's KeyEvent (stubs/: not the real library).
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {}
