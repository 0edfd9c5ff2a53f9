// Stand-in for Fabric API's ClientModInitializer (stubs/: not the loader's code).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
