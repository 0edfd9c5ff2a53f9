// Stand-in for Minecraft's ComponentSerialization: chat components as JSON text (stubs/: not the real library).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.ChatFormatting;

public final class ComponentSerialization {
    private ComponentSerialization() {}

    public static String toJson(Component component) { return encode(component).toString(); }

    public static Component fromJson(String json) { return decode(JsonParser.parseString(json)); }

    private static JsonObject encode(Component component) {
        JsonObject out = new JsonObject();
        switch (component.getContents()) {
            case ComponentContents.Literal l -> out.addProperty("text", l.text());
            case ComponentContents.Translatable t -> {
                out.addProperty("translate", t.key());
                JsonArray with = new JsonArray();
                for (Object arg : t.args()) {
                    if (arg instanceof Component c) with.add(encode(c));
                    else with.add(String.valueOf(arg));
                }
                if (!with.isEmpty()) out.add("with", with);
            }
        }
        Style style = component.getStyle();
        // Only color, underlined and an open_url click survive here, while the game also writes
        // its other style fields and click actions.
        if (style.color != null) out.addProperty("color", style.color.name().toLowerCase(Locale.ROOT));
        if (style.underlined != null) out.addProperty("underlined", style.underlined);
        if (style.clickEvent instanceof ClickEvent.OpenUrl(URI uri)) {
            JsonObject click = new JsonObject();
            click.addProperty("action", "open_url");
            click.addProperty("url", uri.toString());
            out.add("click_event", click);
        }
        if (!component.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            component.getSiblings().forEach(s -> extra.add(encode(s)));
            out.add("extra", extra);
        }
        return out;
    }

    private static Component decode(JsonElement json) {
        if (json.isJsonPrimitive()) return Component.literal(json.getAsString());
        // A JSON array throws here, while the game reads it as its first element with the rest
        // appended as siblings.
        JsonObject in = json.getAsJsonObject();
        MutableComponent out;
        if (in.has("translate")) {
            List<Object> args = new ArrayList<>();
            if (in.has("with"))
                for (JsonElement arg : in.getAsJsonArray("with")) args.add(arg.isJsonPrimitive() ? arg.getAsString() : decode(arg));
            out = Component.translatable(in.get("translate").getAsString(), args.toArray());
        } else if (in.has("text")) {
            out = Component.literal(in.get("text").getAsString());
        } else throw new IllegalArgumentException("Not a chat component: " + json);
        Style style = Style.EMPTY;
        // Only named colors are accepted here, so a hex color such as "#FF0000" throws, though the
        // game reads it.
        if (in.has("color")) style = style.withColor(ChatFormatting.valueOf(in.get("color").getAsString().toUpperCase(Locale.ROOT)));
        if (in.has("underlined")) style = style.withUnderlined(in.get("underlined").getAsBoolean());
        if (in.has("click_event")) {
            JsonObject click = in.getAsJsonObject("click_event");
            if (!"open_url".equals(click.get("action").getAsString())) throw new IllegalArgumentException("Unknown click action: " + click);
            style = style.withClickEvent(new ClickEvent.OpenUrl(URI.create(click.get("url").getAsString())));
        }
        Style finalStyle = style;
        out.withStyle(s -> finalStyle);
        if (in.has("extra")) for (JsonElement sibling : in.getAsJsonArray("extra")) out.append(decode(sibling));
        return out;
    }
}
