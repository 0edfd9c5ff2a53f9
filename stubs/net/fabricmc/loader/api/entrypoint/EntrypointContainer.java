// Stand-in for Fabric API's EntrypointContainer (stubs/: not the loader's code).
package net.fabricmc.loader.api.entrypoint;

import net.fabricmc.loader.api.ModContainer;

public record EntrypointContainer<T>(T getEntrypoint, ModContainer getProvider) {}
