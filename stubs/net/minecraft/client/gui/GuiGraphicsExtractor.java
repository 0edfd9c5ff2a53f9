// Stand-in for Minecraft's GuiGraphicsExtractor (stubs/: not the game's code): nothing is rendered; the texts and
// items drawn and the frame's tooltip are recorded so a run can print them.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();
    public String tooltip;

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {}

    public void nextStratum() {}

    public void text(Font font, String text, int x, int y, int color) { drawn.add("text \"" + text + "\" at " + x + "," + y); }

    public void text(Font font, Component text, int x, int y, int color) { text(font, text.getString(), x, y, color); }

    public void item(ItemStack stack, int x, int y) { drawn.add("item " + stack + " at " + x + "," + y); }

    public void fakeItem(ItemStack stack, int x, int y) { item(stack, x, y); }

    /**
     * The game draws the stack count and durability bar here; this stub records nothing, so counts
     * never appear in drawn.
     */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {}

    public void setTooltipForNextFrame(List<FormattedCharSequence> lines, int x, int y) {
        tooltip = lines.stream().map(FormattedCharSequence::text).collect(Collectors.joining(" / "));
    }

    public void setTooltipForNextFrame(Font font, List<FormattedCharSequence> lines, int x, int y) {
        setTooltipForNextFrame(lines, x, y);
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) { tooltip = text.getString(); }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) { tooltip = stack.toString(); }
}
