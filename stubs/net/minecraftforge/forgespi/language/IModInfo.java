// Stand-in for Forge's IModInfo (stubs/: not the loader's code): a [[mods]] entry; its version a String, not an ArtifactVersion.
package net.minecraftforge.forgespi.language;

public record IModInfo(String getModId, String getVersion) {}
