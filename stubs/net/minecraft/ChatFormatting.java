// Stand-in for Minecraft's ChatFormatting (stubs/: not the real library).
package net.minecraft;

public enum ChatFormatting { AQUA, GRAY, GREEN, RED, YELLOW, WHITE }
