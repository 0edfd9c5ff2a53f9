// Stand-in for Minecraft's Entity (stubs/: not the game's code).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public boolean isRemoved() { return removed; }

    public void discard() { removed = true; }

    public Component getDisplayName() { return type.getDescription(); }

    public void tick() {}

    /**
     * Minecraft also saves position, motion and UUID here; this stub writes only subclass data, so
     * a loaded entity keeps its random UUID.
     */
    public void saveWithoutId(ValueOutput output) { addAdditionalSaveData(output); }

    public void load(ValueInput input) { readAdditionalSaveData(input); }

    protected abstract void addAdditionalSaveData(ValueOutput output);

    protected abstract void readAdditionalSaveData(ValueInput input);
}
