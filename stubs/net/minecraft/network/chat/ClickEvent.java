// Stand-in for Minecraft's ClickEvent (stubs/: not the real library).
package net.minecraft.network.chat;

import java.net.URI;

public sealed interface ClickEvent {
    record OpenUrl(URI uri) implements ClickEvent {}
}
