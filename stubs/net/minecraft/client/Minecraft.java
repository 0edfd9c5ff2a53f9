// Stand-in for Minecraft's client (stubs/: not the game's code): its player, connection, screen, task queue,
// and the keyboard and mouse callbacks the window would make.
package net.minecraft.client;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

import standin.Game;

public class Minecraft {
    /** Modifier bits by key code: shift 1 and 2, control 64 and 128, alt 256 and 512 (left and right). */
    private static final Map<Integer, Integer> MODIFIER_BITS = Map.of(225, 1, 229, 2, 224, 64, 228, 128, 226, 256, 230, 512);
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    private ClientPacketListener connection;
    private boolean singleplayer;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final SoundManager soundManager = new SoundManager();
    private final Set<Integer> heldKeys = new LinkedHashSet<>();
    private int width = 480;
    private int height = 270;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public ClientPacketListener getConnection() { return connection; }

    public boolean hasSingleplayerServer() { return singleplayer; }

    /**
     * Always queues; the game's execute runs the task at once when called on its own thread
     * outside a running task.
     */
    public void execute(Runnable task) { tasks.add(task); }

    public void schedule(Runnable task) { tasks.add(task); }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public SoundManager getSoundManager() { return soundManager; }

    public void setScreen(Screen screen) { gui.setScreen(screen); }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** A world was joined (or left, with a null connection). */
    public void setConnection(ClientPacketListener connection, LocalPlayer player, boolean singleplayer) {
        this.connection = connection;
        this.player = player;
        this.level = player == null ? null : (ClientLevel) player.level();
        this.gameMode = connection == null ? null : new MultiPlayerGameMode(connection);
        this.singleplayer = singleplayer;
    }

    public void tick() {
        Game.bridge.clientTickStart(this);
        if (gui.screen() != null) gui.screen().tick();
        Game.bridge.clientTickEnd(this);
        runTasks();
        render(new GuiGraphicsExtractor(), -1, -1);
    }

    /** Draws a frame of the open screen, as the game does between ticks. */
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        Screen screen = gui.screen();
        if (screen == null) return;
        screen.extractBackground(graphics, mouseX, mouseY, 0);
        screen.extractRenderState(graphics, mouseX, mouseY, 0);
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        Screen screen = gui.screen();
        if (screen != null) {
            screen.init(this, width, height);
            Game.bridge.screenInit(screen);
        }
    }

    public void keyPress(int key, boolean down) {
        // GLFW, whose bits the game passes on, uses one bit per modifier for either side: shift 1,
        // control 2, alt 4.
        int modifiers = heldKeys.stream().mapToInt(held -> MODIFIER_BITS.getOrDefault(held, 0)).reduce(0, (a, b) -> a | b);
        if (down) heldKeys.add(key);
        else heldKeys.remove(key);
        Screen screen = gui.screen();
        if (screen == null) return;
        KeyEvent event = new KeyEvent(key, 0, modifiers);
        if (down) {
            if (!Game.bridge.keyPressed(screen, event)) screen.keyPressed(event);
        } else {
            Game.bridge.keyReleased(screen, event);
            screen.keyReleased(event);
        }
    }

    public void click(double x, double y) {
        Screen screen = gui.screen();
        if (screen == null) return;
        MouseButtonEvent event = new MouseButtonEvent(x, y, 0);
        if (!Game.bridge.mouseClicked(screen, event)) screen.mouseClicked(event, false);
        // The game sends the release to whatever screen is open then; this stub skips it if the
        // click changed screens.
        if (gui.screen() == screen) screen.mouseReleased(event);
    }

    public void scroll(double x, double y, double amount) {
        if (gui.screen() != null) gui.screen().mouseScrolled(x, y, 0, amount);
    }
}
