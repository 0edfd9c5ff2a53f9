// Stand-in for Fabric API's ModMetadata (stubs/: not the loader's code): what a fabric.mod.json declares.
package net.fabricmc.loader.api.metadata;

import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.Version;

public record ModMetadata(String getId, Version getVersion, Map<String, List<String>> entrypoints) {}
