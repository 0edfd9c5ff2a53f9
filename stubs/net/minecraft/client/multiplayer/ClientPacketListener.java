// Stand-in for Minecraft's ClientPacketListener (stubs/: not the game's code): the client's end of the
// connection; handles what the server sends.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffers;

import standin.Game;

public class ClientPacketListener {
    /**
     * Frames here start with a VarInt id from these constants; the game's listener instead
     * receives decoded packet objects, each with its own handle method.
     */
    public static final int OPEN_SCREEN = 0, MERCHANT_OFFERS = 1, CONTENTS = 2, SYSTEM_CHAT = 3, CUSTOM = 4, CLOSE = 5;
    private final Minecraft minecraft;
    private final Connection connection;

    public ClientPacketListener(Minecraft minecraft, Connection connection) {
        this.minecraft = minecraft;
        this.connection = connection;
        connection.setHandler(this::handle);
    }

    public Connection getConnection() { return connection; }

    /**
     * Always the built-in registries in this stub; the game's listener returns the registries
     * synchronized from the server.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }

    /** Whether the server registered this payload type. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return connection.isConnected() && Game.bridge.serverAccepts(type.id());
    }

    public RegistryFriendlyByteBuf frame(int packet) {
        RegistryFriendlyByteBuf frame = new RegistryFriendlyByteBuf(registryAccess());
        frame.writeVarInt(packet);
        return frame;
    }

    public void send(RegistryFriendlyByteBuf frame) { connection.send(frame); }

    /** Sends a custom payload that a loader encoded into body. */
    public void sendPayload(Identifier id, RegistryFriendlyByteBuf body) {
        RegistryFriendlyByteBuf frame = frame(ServerGamePacketListenerImpl.CUSTOM);
        frame.writeIdentifier(id);
        frame.writeByteArray(body.toByteArray());
        send(frame);
    }

    private void handle(RegistryFriendlyByteBuf frame) {
        var player = minecraft.player;
        switch (frame.readVarInt()) {
            case OPEN_SCREEN -> {
                // Every opened screen becomes a merchant menu here; the game's listener builds
                // whichever menu type the packet names.
                MerchantMenu menu = new MerchantMenu(frame.readVarInt(), player.getInventory());
                Component title = ComponentSerialization.fromJson(frame.readUtf());
                player.containerMenu = menu;
                minecraft.setScreen(new MerchantScreen(menu, player.getInventory(), title));
            }
            case MERCHANT_OFFERS -> {
                int containerId = frame.readVarInt();
                MerchantOffers offers = MerchantOffers.STREAM_CODEC.decode(frame);
                int level = frame.readVarInt(), xp = frame.readVarInt();
                boolean showProgress = frame.readBoolean(), canRestock = frame.readBoolean();
                if (player.containerMenu.containerId == containerId && player.containerMenu instanceof MerchantMenu menu) {
                    menu.setOffers(offers);
                    menu.setXp(xp);
                    menu.setMerchantLevel(level);
                    menu.setShowProgressBar(showProgress);
                    menu.setCanRestock(canRestock);
                }
            }
            case CONTENTS -> {
                int containerId = frame.readVarInt();
                List<ItemStack> stacks = new ArrayList<>();
                for (int i = frame.readVarInt(); i > 0; i--) stacks.add(ItemStack.STREAM_CODEC.decode(frame));
                ItemStack carried = ItemStack.STREAM_CODEC.decode(frame);
                AbstractContainerMenu menu = containerId == 0 ? player.inventoryMenu : player.containerMenu;
                if (menu.containerId == containerId) menu.setAll(stacks, carried);
            }
            case SYSTEM_CHAT -> {
                Component message = ComponentSerialization.fromJson(frame.readUtf());
                if (frame.readBoolean()) minecraft.gui.setOverlayMessage(message);
                else minecraft.gui.hud.getChat().addMessage(message);
            }
            case CUSTOM -> {
                Identifier id = frame.readIdentifier();
                Game.bridge.clientPayload(id, new RegistryFriendlyByteBuf(frame.readByteArray(), registryAccess()));
            }
            case CLOSE -> {
                if (player.containerMenu.containerId == frame.readVarInt()) player.clientSideCloseContainer();
            }
            default -> throw new IllegalStateException("Unknown clientbound packet");
        }
    }
}
