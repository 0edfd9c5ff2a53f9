// Stand-in for Forge's FMLJavaModLoadingContext (stubs/: not the loader's code).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.fml.ModContainer;

public record FMLJavaModLoadingContext(ModContainer getContainer) {}
