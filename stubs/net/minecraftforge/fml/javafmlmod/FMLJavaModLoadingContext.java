// Stand-in for Forge's FMLJavaModLoadingContext (stubs/: not the loader's code): handed to the @Mod constructor.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.fml.ModContainer;

public final class FMLJavaModLoadingContext {
    private final ModContainer container;

    public FMLJavaModLoadingContext(ModContainer container) { this.container = container; }

    public ModContainer getContainer() { return container; }
}
