// Stand-in for Minecraft's FormattedCharSequence: one laid-out line of text (stubs/: not the real library).
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
