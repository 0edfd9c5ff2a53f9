// Stand-in for Minecraft's ItemStack (stubs/: not the game's code): an item, a count and its stored enchantments.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /**
     * Carries the item as an identifier and only its stored enchantments, where the game's codec
     * writes the item's registry id and its whole component patch.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ItemStack decode(RegistryFriendlyByteBuf buf) {
            int count = buf.readVarInt();
            if (count <= 0) return EMPTY;
            ItemStack stack = new ItemStack(Items.byId(buf.readIdentifier()), count);
            int enchantments = buf.readVarInt();
            if (enchantments > 0) {
                Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();
                for (int i = 0; i < enchantments; i++) {
                    levels.put(buf.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                            .get(buf.readIdentifier()).orElseThrow(), buf.readVarInt());
                }
                stack.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(levels));
            }
            return stack;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, ItemStack stack) {
            buf.writeVarInt(stack.isEmpty() ? 0 : stack.count);
            if (stack.isEmpty()) return;
            buf.writeIdentifier(stack.item.id());
            ItemEnchantments stored = stack.get(DataComponents.STORED_ENCHANTMENTS);
            buf.writeVarInt(stored == null ? 0 : stored.levels().size());
            if (stored != null) stored.levels().forEach((enchantment, level) -> {
                buf.writeIdentifier(((Holder.Reference<Enchantment>) enchantment).key().identifier());
                buf.writeVarInt(level);
            });
        }
    };
    /**
     * The game's codec rejects empty stacks and nests components under a components key; this one
     * writes any stack and keeps stored enchantments at the top level.
     */
    public static final Codec<ItemStack> CODEC = Codec.of(stack -> {
        JsonObject json = new JsonObject();
        json.addProperty("id", stack.item.id().toString());
        json.addProperty("count", stack.count);
        ItemEnchantments stored = stack.get(DataComponents.STORED_ENCHANTMENTS);
        if (stored != null) {
            JsonObject levels = new JsonObject();
            stored.levels().forEach((enchantment, level) ->
                    levels.addProperty(((Holder.Reference<Enchantment>) enchantment).key().identifier().toString(), level));
            json.add("stored_enchantments", levels);
        }
        return json;
    }, element -> {
        JsonObject json = element.getAsJsonObject();
        ItemStack stack = new ItemStack(Items.byId(Identifier.parse(json.get("id").getAsString())), json.get("count").getAsInt());
        if (json.has("stored_enchantments")) {
            Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();
            json.getAsJsonObject("stored_enchantments").entrySet().forEach(entry -> levels.put(
                    Enchantments.REGISTRY.get(Identifier.parse(entry.getKey())).orElseThrow(), entry.getValue().getAsInt()));
            stack.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(levels));
        }
        return stack;
    });

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int amount) { count += amount; }

    public void shrink(int amount) { count -= amount; }

    public int getMaxStackSize() { return item.getDefaultMaxStackSize(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    public ItemStack copy() { return copyWithCount(getCount()); }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    /**
     * A custom name component is not consulted, unlike the game.
     */
    public Component getHoverName() { return item.getName(); }

    public static boolean isSameItem(ItemStack first, ItemStack second) { return first.getItem() == second.getItem(); }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return isSameItem(first, second) && (first.isEmpty() && second.isEmpty() || Objects.equals(first.components, second.components));
    }

    public static boolean matches(ItemStack first, ItemStack second) {
        return first.getCount() == second.getCount() && isSameItemSameComponents(first, second);
    }

    @Override
    public String toString() {
        if (isEmpty()) return "empty";
        ItemEnchantments stored = get(DataComponents.STORED_ENCHANTMENTS);
        StringBuilder text = new StringBuilder(count + " " + getHoverName().getString());
        if (stored != null) stored.levels().forEach((enchantment, level) ->
                text.append(" [").append(Enchantment.getFullname(enchantment, level).getString()).append(']'));
        return text.toString();
    }
}
