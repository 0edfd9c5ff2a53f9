// Stand-in for Forge's IModInfo (stubs/: not the loader's code): a [[mods]] entry of mods.toml. Forge's
// getVersion() gives Maven's ArtifactVersion; here a record whose toString is the version.
package net.minecraftforge.forgespi.language;

public record IModInfo(String getModId, ArtifactVersion getVersion) {
    public record ArtifactVersion(String version) {
        @Override public String toString() { return version; }
    }
}
