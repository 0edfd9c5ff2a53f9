// Stand-in for Fabric API's Version (stubs/: not the loader's code).
package net.fabricmc.loader.api;

@FunctionalInterface
public interface Version {
    String getFriendlyString();
}
