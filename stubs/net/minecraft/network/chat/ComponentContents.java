// Stand-in for Minecraft's ComponentContents: plain text or a translation key with arguments (stubs/: not the real library).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.locale.Language;

public sealed interface ComponentContents {
    String resolve();

    record Literal(String text) implements ComponentContents {
        public String resolve() { return text; }
    }

    record Translatable(String key, List<Object> args) implements ComponentContents {
        public Translatable {
            List<Object> copy = new ArrayList<>();
            for (Object arg : args) copy.add(arg == null ? "null" : arg);
            args = List.copyOf(copy);
        }

        public String resolve() {
            String format = Language.getInstance().getOrDefault(key);
            StringBuilder out = new StringBuilder();
            int next = 0;
            for (int i = 0; i < format.length(); i++) {
                char c = format.charAt(i);
                if (c != '%') { out.append(c); continue; }
                int end = i + 1;
                while (end < format.length() && Character.isDigit(format.charAt(end))) end++;
                if (end < format.length() && format.charAt(end) == '%' && end == i + 1) { out.append('%'); i = end; continue; }
                int index;
                if (end > i + 1 && end + 1 < format.length() && format.charAt(end) == '$' && format.charAt(end + 1) == 's') {
                    index = Integer.parseInt(format.substring(i + 1, end)) - 1;
                    i = end + 1;
                } else if (end == i + 1 && end < format.length() && format.charAt(end) == 's') {
                    index = next++;
                    i = end;
                } else return format; // malformed pattern: shown as is, like the game
                if (index < 0 || index >= args.size()) return format;
                Object arg = args.get(index);
                out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
            }
            return out.toString();
        }
    }
}
