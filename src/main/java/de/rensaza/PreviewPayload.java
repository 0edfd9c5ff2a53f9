/*
 * Carries a container id and offer lists keyed by merchant level from the server to the client.
 * encode writes the id, then the entry count, then each level followed by its offers. decode reads
 * them back in that order and rejects any other shape, so a decoded payload holds only distinct
 * levels from 2 to 5, kept in ascending order by the TreeMap.
 */
package de.rensaza;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.trading.MerchantOffers;

public record PreviewPayload(int containerId, Map<Integer, MerchantOffers> levels) implements CustomPacketPayload {
    public static final Type<PreviewPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("tradeview", "preview"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PreviewPayload> CODEC =
            new StreamCodec<>() {
                @Override
                public PreviewPayload decode(RegistryFriendlyByteBuf buf) {
                    int id = buf.readVarInt();
                    int size = buf.readVarInt();
                    // Levels run from 2 to 5, so a valid message has at most four entries;
                    // checking the count before the loop stops a bad count from driving the reads
                    // that follow.
                    if (size < 0 || size > 4) {
                        throw new IllegalArgumentException("Invalid preview size");
                    }
                    Map<Integer, MerchantOffers> levels = new TreeMap<>();
                    for (int i = 0; i < size; i++) {
                        int level = buf.readVarInt();
                        // A repeated level is refused rather than allowed to overwrite the earlier
                        // list.
                        if (level < 2 || level > 5 || levels.containsKey(level)) {
                            throw new IllegalArgumentException("Invalid level");
                        }
                        levels.put(level, MerchantOffers.STREAM_CODEC.decode(buf));
                    }
                    return new PreviewPayload(id, levels);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, PreviewPayload payload) {
                    buf.writeVarInt(payload.containerId());
                    // Senders must keep to at most four entries with keys from 2 to 5, because
                    // decode rejects anything else.
                    buf.writeVarInt(payload.levels().size());
                    payload.levels().forEach((level, offers) -> {
                        buf.writeVarInt(level);
                        MerchantOffers.STREAM_CODEC.encode(buf, offers);
                    });
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
