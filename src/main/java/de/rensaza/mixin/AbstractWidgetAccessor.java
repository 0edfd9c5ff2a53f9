/*
 * Accessor adding a setter for AbstractWidget's isHovered flag, so hover state can be forced from
 * outside.
 */
package de.rensaza.mixin;

import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractWidget.class)
public interface AbstractWidgetAccessor {
    @Accessor("isHovered")
    void tradeview$setHovered(boolean hovered);
}
