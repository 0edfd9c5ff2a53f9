// Stand-in for Minecraft's VillagerData (stubs/: not the game's code): type, profession and level 1..5.
package net.minecraft.world.entity.npc.villager;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public record VillagerData(String type, String profession, int level) {
    private static final int[] NEXT_LEVEL_XP_THRESHOLDS = {0, 10, 70, 150, 250};
    public static final Codec<VillagerData> CODEC = Codec.of(data -> {
        JsonObject json = new JsonObject();
        json.addProperty("type", data.type);
        json.addProperty("profession", data.profession);
        json.addProperty("level", data.level);
        return json;
    }, element -> {
        JsonObject json = element.getAsJsonObject();
        // The game's codec falls back to defaults when a field is missing, but this decoder fails
        // on any missing key.
        return new VillagerData(json.get("type").getAsString(), json.get("profession").getAsString(), json.get("level").getAsInt());
    });

    public VillagerData withLevel(int level) { return new VillagerData(type, profession, level); }

    public VillagerData withProfession(String profession) { return new VillagerData(type, profession, level); }

    public static boolean canLevelUp(int level) { return level >= 1 && level < 5; }

    /** XP needed to pass this level. */
    public static int getMaxXpPerLevel(int level) { return canLevelUp(level) ? NEXT_LEVEL_XP_THRESHOLDS[level] : 0; }
}
