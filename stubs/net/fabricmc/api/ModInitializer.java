// Stand-in for Fabric API's ModInitializer (stubs/: not the loader's code).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
