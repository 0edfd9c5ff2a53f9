// Stand-in host (stubs/: not the game's code): starts the game under one loader and reads actions from
// standard input, one a line, until its end; then the server stops.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        String loader = "fabric";
        Path directory = Path.of("game");
        long seed = 0;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--loader" -> loader = args[i + 1];
                case "--dir" -> directory = Path.of(args[i + 1]);
                case "--seed" -> seed = Long.parseLong(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        Game game = start(loader, directory, seed);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) game.act(line);
        game.stop();
    }

    /** Starts the mod as that loader does, then joins the world. */
    public static Game start(String loader, Path directory, long seed) throws Exception {
        Game game = new Game(directory, seed);
        switch (loader) {
            case "fabric" -> FabricStart.start(game);
            case "forge" -> ForgeStart.start(game);
            case "neoforge" -> NeoForgeStart.start(game);
            default -> throw new IllegalArgumentException("unknown loader " + loader);
        }
        game.join();
        return game;
    }
}
