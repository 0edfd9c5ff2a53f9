// Stand-in for Forge's ConfigScreenHandler (stubs/: not the loader's code).
package net.minecraftforge.client;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

public final class ConfigScreenHandler {
    /** The extension point the mods screen's config button opens: the parent screen in, the config screen out. */
    public record ConfigScreenFactory(Function<Screen, Screen> screenFunction) {}
}
