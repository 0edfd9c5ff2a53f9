package de.rensaza;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Game;
import standin.Main;

/** Starts one game per test class (a loader, or none) and drives it as a player does. */
public abstract class T {
    protected static final List<String> out = new ArrayList<>();
    protected static Path dir;
    protected static Game g;

    protected static void start(String loader) throws Exception {
        Game.output = out::add;
        dir = Files.createTempDirectory("tv");
        if (loader != null) g = Main.start(loader, dir, 7);
        else (g = new Game(dir, 7)).join();
    }

    /** Runs console lines; returns what they printed. */
    protected static String act(String... lines) {
        int n = out.size();
        for (String line : lines) g.act(line);
        String s = String.join("\n", out.subList(n, out.size()));
        assertFalse(s.contains("error:"), s);
        return s;
    }

    protected static void has(String s, String... parts) {
        for (String p : parts) assertTrue(s.contains(p), () -> "<" + p + "> not in:\n" + s);
    }

    protected static void no(String s, String part) {
        assertFalse(s.contains(part), () -> "<" + part + "> in:\n" + s);
    }

    /** Top-left x, y of the n-th visible widget whose label starts with this text ("" = offer buttons). */
    protected static int[] at(String label, int n) {
        Matcher m = Pattern.compile("widget \"" + Pattern.quote(label) + (label.isEmpty() ? "" : "[^\"]*")
                + "\" at (\\d+),(\\d+) size \\d+x\\d+ visible=true").matcher(act("show"));
        for (int i = 0; i <= n; i++) assertTrue(m.find(), label);
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
    }

    protected static String click(String label) {
        int[] p = at(label, 0);
        return act("click " + (p[0] + 5) + " " + (p[1] + 5));
    }

    protected static String file(String name) throws Exception {
        return Files.readString(dir.resolve("config").resolve(name));
    }
}
