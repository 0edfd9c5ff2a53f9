// Stand-in for Fabric API's FabricClientCommandSource (stubs/: not the loader's code).
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public interface FabricClientCommandSource {
    void sendFeedback(Component message);

    Minecraft getClient();
}
