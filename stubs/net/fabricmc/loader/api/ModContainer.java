// Stand-in for Fabric API's ModContainer (stubs/: not the loader's code).
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public record ModContainer(ModMetadata getMetadata) {}
