// Stand-in for Mod Menu's ModMenuApi (stubs/: not the loader's code).
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() { return parent -> null; }
}
