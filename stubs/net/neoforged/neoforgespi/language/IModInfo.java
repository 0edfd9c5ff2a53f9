// Stand-in for NeoForge's IModInfo (stubs/: not the loader's code): a [[mods]] entry of neoforge.mods.toml.
// NeoForge's getVersion() gives Maven's ArtifactVersion; here a record whose toString is the version.
package net.neoforged.neoforgespi.language;

public record IModInfo(String getModId, ArtifactVersion getVersion) {
    public record ArtifactVersion(String version) {
        @Override public String toString() { return version; }
    }
}
