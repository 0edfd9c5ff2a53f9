// Stand-in for Minecraft's ServerPlayer (stubs/: not the game's code): the server's player, which tells its
// client what to show through its connection.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.IntFunction;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffers;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        inventoryMenu.setSynchronizer(this::sendContents);
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }

    public NameAndId nameAndId() { return new NameAndId(getUUID(), getScoreboardName()); }

    public boolean hasDisconnected() { return connection == null || !connection.getConnection().isConnected(); }

    public void tick() {
        if (!containerMenu.stillValid(this)) closeContainer();
        containerMenu.broadcastChanges();
    }

    public OptionalInt openMenu(IntFunction<AbstractContainerMenu> factory, Component title) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        // A null menu is not handled here, while the game returns an empty result for one.
        AbstractContainerMenu menu = factory.apply(containerCounter);
        // The open-screen frame carries no menu type, which the game's packet sends.
        RegistryFriendlyByteBuf frame = connection.frame(ClientPacketListener.OPEN_SCREEN);
        frame.writeVarInt(menu.containerId);
        frame.writeUtf(ComponentSerialization.toJson(title));
        connection.send(frame);
        containerMenu = menu;
        menu.setSynchronizer(this::sendContents);
        menu.broadcastChanges();
        return OptionalInt.of(menu.containerId);
    }

    /**
     * No state id is sent here, unlike the game's contents packet, which carries one with the
     * items and carried stack.
     */
    private void sendContents(AbstractContainerMenu menu) {
        RegistryFriendlyByteBuf frame = connection.frame(ClientPacketListener.CONTENTS);
        frame.writeVarInt(menu.containerId);
        frame.writeVarInt(menu.slots.size());
        menu.slots.forEach(slot -> ItemStack.STREAM_CODEC.encode(frame, slot.getItem()));
        ItemStack.STREAM_CODEC.encode(frame, menu.getCarried());
        connection.send(frame);
    }

    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress,
            boolean canRestock) {
        RegistryFriendlyByteBuf frame = connection.frame(ClientPacketListener.MERCHANT_OFFERS);
        frame.writeVarInt(containerId);
        MerchantOffers.STREAM_CODEC.encode(frame, offers);
        frame.writeVarInt(level);
        frame.writeVarInt(xp);
        frame.writeBoolean(showProgress);
        frame.writeBoolean(canRestock);
        connection.send(frame);
    }

    /** Closes the open container on the server and tells the client to close its screen. */
    public void closeContainer() {
        RegistryFriendlyByteBuf frame = connection.frame(ClientPacketListener.CLOSE);
        frame.writeVarInt(containerMenu.containerId);
        connection.send(frame);
        doCloseContainer();
    }

    public void doCloseContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    @Override public void sendSystemMessage(Component message) { sendChat(message, false); }

    @Override public void sendOverlayMessage(Component message) { sendChat(message, true); }

    private void sendChat(Component message, boolean overlay) {
        RegistryFriendlyByteBuf frame = connection.frame(ClientPacketListener.SYSTEM_CHAT);
        frame.writeUtf(ComponentSerialization.toJson(message));
        frame.writeBoolean(overlay);
        connection.send(frame);
    }
}
