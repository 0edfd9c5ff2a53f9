/*
 * Gives Mod Menu a factory that opens the Fabric config screen on top of the parent screen it is
 * handed.
 */
package de.rensaza.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class TradeViewModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return FabricTradeViewConfigScreen::new;
    }
}
