// Stand-in for Minecraft's MouseButtonEvent (stubs/: not the real library).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
