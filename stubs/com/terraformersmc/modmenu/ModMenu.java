// Stand-in for Mod Menu's ModMenu (stubs/: not the loader's code): config screen factories from each mod's "modmenu" entrypoint.
package com.terraformersmc.modmenu;

import java.util.HashMap;
import java.util.Map;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;

public final class ModMenu implements ClientModInitializer {
    private static final Map<String, ConfigScreenFactory<?>> configScreenFactories = new HashMap<>();

    @Override
    public void onInitializeClient() {
        for (var entrypoint : FabricLoader.getInstance().getEntrypointContainers("modmenu", ModMenuApi.class)) {
            // Only each mod's own factory is kept; real Mod Menu also takes the factories an
            // entrypoint provides for other mods.
            configScreenFactories.put(entrypoint.getProvider().getMetadata().getId(), entrypoint.getEntrypoint().getModConfigScreenFactory());
        }
    }

    public static Screen getConfigScreen(String modid, Screen menuScreen) {
        ConfigScreenFactory<?> factory = configScreenFactories.get(modid);
        return factory == null ? null : factory.create(menuScreen);
    }
}
