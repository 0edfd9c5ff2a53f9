// Stand-in for Minecraft's Player (stubs/: not the game's code).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    private final String name;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public Inventory getInventory() { return inventory; }

    public String getScoreboardName() { return name; }

    public abstract void sendSystemMessage(Component message);

    public abstract void sendOverlayMessage(Component message);

    /**
     * Unlike Minecraft's Player, which saves its inventory, experience and more here, this stub
     * saves and loads nothing.
     */
    @Override protected void addAdditionalSaveData(ValueOutput output) {}

    @Override protected void readAdditionalSaveData(ValueInput input) {}
}
