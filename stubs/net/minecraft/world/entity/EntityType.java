// Stand-in for Minecraft's EntityType (stubs/: not the game's code).
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

public record EntityType<T extends Entity>(String id) {
    public static final EntityType<Villager> VILLAGER = new EntityType<>("villager");
    public static final EntityType<Player> PLAYER = new EntityType<>("player");

    public Component getDescription() { return Component.translatable("entity.minecraft." + id); }
}
