// Stand-in for NeoForge's FMLPaths (stubs/: not the loader's code).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path absolute;

    public static void loadAbsolutePaths(Path gameDir) { CONFIGDIR.absolute = gameDir.resolve("config").toAbsolutePath().normalize(); }

    public Path get() { return absolute; }
}
