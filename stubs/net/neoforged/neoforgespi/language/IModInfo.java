// Stand-in for NeoForge's IModInfo (stubs/: not the loader's code): a [[mods]] entry; its version a String, not an ArtifactVersion.
package net.neoforged.neoforgespi.language;

public record IModInfo(String getModId, String getVersion) {}
