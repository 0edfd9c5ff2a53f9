// Stand-in for Minecraft's DataComponentType (stubs/: not the game's code).
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
