// Stand-in for Mod Menu's ModMenu (stubs/: not the loader's code): its client entrypoint gathers each mod's
// "modmenu" entrypoint and keeps the config screen factories by mod id.
package com.terraformersmc.modmenu;

import java.util.HashMap;
import java.util.Map;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.minecraft.client.gui.screens.Screen;

public final class ModMenu implements ClientModInitializer {
    public static final Map<String, ConfigScreenFactory<?>> configScreenFactories = new HashMap<>();

    @Override
    public void onInitializeClient() {
        for (EntrypointContainer<ModMenuApi> entrypoint : FabricLoader.getInstance().getEntrypointContainers("modmenu", ModMenuApi.class)) {
            configScreenFactories.put(entrypoint.getProvider().getMetadata().getId(), entrypoint.getEntrypoint().getModConfigScreenFactory());
        }
    }

    public static Screen getConfigScreen(String modid, Screen menuScreen) {
        ConfigScreenFactory<?> factory = configScreenFactories.get(modid);
        return factory == null ? null : factory.create(menuScreen);
    }
}
