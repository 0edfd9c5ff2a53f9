// Stand-in host (stubs/: not the game's code): a singleplayer world, its integrated server and its client kept
// apart as in the game, driven by one action a line, as a player at the keyboard would.
package standin;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class Game {
    public static Bridge bridge = new Bridge() {};
    public static Consumer<String> output = System.out::println;
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("Player".getBytes());
    public final Path directory;
    public final Minecraft client = new Minecraft();
    public final MinecraftServer server;
    public ServerPlayer player;
    public Villager villager;
    private Connection[] link;
    private int mouseX = -1, mouseY = -1;

    public Game(Path directory, long seed) {
        this.directory = directory;
        server = new MinecraftServer(seed);
    }

    public static void print(String line) { output.accept(line); }

    /** A message's text, with the target of each link in it. */
    public static String describe(Component message) {
        StringBuilder text = new StringBuilder(message.getString());
        links(message, text);
        return text.toString();
    }

    private static void links(Component message, StringBuilder text) {
        if (message.getStyle().getClickEvent() instanceof ClickEvent.OpenUrl url) text.append(" <").append(url.uri()).append('>');
        message.getSiblings().forEach(sibling -> links(sibling, text));
    }

    public void join() {
        link = Connection.pair();
        player = new ServerPlayer(server.overworld(), "Player");
        player.setUUID(PLAYER_ID);
        new ServerGamePacketListenerImpl(link[0], player);
        ClientPacketListener connection = new ClientPacketListener(client, link[1]);
        client.setConnection(connection, new LocalPlayer(client, new ClientLevel(), "Player"), true);
        bridge.clientInit(connection);
        server.getPlayerList().getPlayers().add(player);
        bridge.playerJoined(player);
        bridge.clientJoined(connection);
        pump();
    }

    public void leave() {
        if (link == null) return;
        bridge.clientLeft(client.getConnection());
        client.setScreen(null);
        client.setConnection(null, null, false);
        player.doCloseContainer();
        bridge.playerLeft(player);
        server.getPlayerList().getPlayers().remove(player);
        link[0].disconnect();
        link = null;
    }

    public void stop() {
        leave();
        bridge.serverStopped(server);
    }

    /** Delivers what is waiting on either side, and the client's queued tasks, until nothing is left. */
    public void pump() {
        // Both ends are pumped in this process on the calling thread until neither delivers
        // anything. In the game, packets between the client and the integrated server go through
        // the connection's channel instead.
        do client.runTasks();
        while (link != null && (link[0].pump(RegistryAccess.BUILTIN) | link[1].pump(RegistryAccess.BUILTIN)));
    }

    public void tick() {
        // Server and client tick one after the other on this thread, with packets delivered
        // between them. In the game, the integrated server ticks on a thread of its own.
        server.tickServer();
        pump();
        client.tick();
        pump();
    }

    /** Runs one console action; a bad one prints one error line. */
    public void act(String line) {
        try {
            run(line.trim().split("\\s+"), line.trim());
        } catch (RuntimeException | IOException error) {
            print("error: " + (error.getMessage() == null ? error : error.getMessage()));
        }
        pump();
    }

    private void run(String[] words, String line) throws IOException {
        if (line.startsWith("/")) {
            if (!bridge.clientCommand(line.substring(1))) print("[chat] Unknown or incomplete command: " + line);
            return;
        }
        switch (words[0]) {
            case "" -> {}
            case "villager" -> spawn(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
            case "trade" -> {
                if (villager == null || !villager.mobInteract(player)) print("error: no villager to trade with");
            }
            case "close" -> {
                if (client.gui.screen() != null) client.gui.screen().onClose();
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
            }
            case "key", "release" -> client.keyPress(InputConstants.getKey(words[1]).getValue(), words[0].equals("key"));
            case "click" -> client.click(mouseX = Integer.parseInt(words[1]), mouseY = Integer.parseInt(words[2]));
            case "scroll" -> client.scroll(mouseX = Integer.parseInt(words[1]), mouseY = Integer.parseInt(words[2]), Double.parseDouble(words[3]));
            case "size" -> client.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "show" -> show();
            case "mods" -> client.setScreen(bridge.configScreen("tradeview", client.gui.screen()));
            case "give" -> {
                Item item = Items.byId(Identifier.parse(words[1]));
                if (item == Items.AIR) throw new IllegalArgumentException("unknown item " + words[1]);
                player.getInventory().add(new ItemStack(item, Integer.parseInt(words[2])));
                player.containerMenu.broadcastChanges();
                player.inventoryMenu.broadcastChanges();
            }
            case "levelup" -> levelUp();
            case "reload" -> reload();
            case "op" -> {
                if (words[1].equals("on")) server.getPlayerList().op(player.nameAndId());
                else server.getPlayerList().deop(player.nameAndId());
            }
            case "rejoin" -> {
                leave();
                join();
            }
            default -> throw new IllegalArgumentException("unknown action '" + words[0] + "'");
        }
    }

    /** A new villager of this profession, levelled up from novice as trading would. */
    public Villager spawn(String profession, int level) {
        if (villager != null) remove();
        villager = new Villager(EntityType.VILLAGER, server.overworld());
        villager.setVillagerData(new VillagerData("plains", profession, 1));
        server.overworld().addFreshEntity(villager);
        villager.getOffers();
        while (villager.getVillagerData().level() < level) levelUp();
        print("[villager] " + profession + " level " + villager.getVillagerData().level() + ": " + villager.getOffers());
        return villager;
    }

    private void remove() {
        if (player.containerMenu instanceof MerchantMenu) player.closeContainer();
        villager.discard();
    }

    private void levelUp() {
        int level = villager.getVillagerData().level();
        if (!VillagerData.canLevelUp(level)) throw new IllegalStateException("the villager is at the highest level");
        // The villager levels up at once by setting its XP to the level's threshold and raising
        // its career directly. The game raises it only after a trade has brought the XP there.
        villager.setVillagerXp(VillagerData.getMaxXpPerLevel(level));
        villager.increaseMerchantCareer();
        // The game shows new trades when the screen opens next; a player trading now sees them at once.
        if (villager.getTradingPlayer() instanceof ServerPlayer trader && trader.containerMenu instanceof MerchantMenu menu) {
            trader.sendMerchantOffers(menu.containerId, villager.getOffers(), level + 1, villager.getVillagerXp(), true, true);
        }
    }

    /** Saves the villager to the save folder and loads it back as a new entity, as leaving and reloading its chunk does. */
    private void reload() throws IOException {
        ValueOutput output = new ValueOutput();
        villager.saveWithoutId(output);
        Path file = directory.resolve("saves").resolve("villager.json");
        Files.createDirectories(file.getParent());
        // The villager is kept as JSON in a file of its own here, while the game writes entities
        // as NBT into the world's storage files.
        Files.writeString(file, output.json().toString());
        UUID id = villager.getUUID();
        remove();
        villager = new Villager(EntityType.VILLAGER, server.overworld());
        villager.setUUID(id);
        villager.load(new ValueInput(JsonParser.parseString(Files.readString(file)).getAsJsonObject()));
        server.overworld().addFreshEntity(villager);
        print("[villager] reloaded at level " + villager.getVillagerData().level() + ": " + villager.getOffers());
    }

    private void show() {
        Screen screen = client.gui.screen();
        if (screen == null) {
            print("[show] no screen");
            return;
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        client.render(graphics, mouseX, mouseY);
        print("[show] " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget widget) {
                print("  widget \"" + widget.getMessage().getString() + "\" at " + widget.getX() + "," + widget.getY() + " size "
                        + widget.getWidth() + "x" + widget.getHeight() + " visible=" + widget.visible + " active=" + widget.active
                        + (widget.getTooltip() == null ? "" : " tooltip \"" + widget.getTooltip().message().getString() + "\""));
            }
        }
        graphics.drawn.forEach(drawn -> print("  " + drawn));
        if (graphics.tooltip != null) print("  tooltip \"" + graphics.tooltip + "\"");
        if (screen instanceof AbstractContainerScreen<?> container) {
            for (Slot slot : container.getMenu().slots) if (slot.hasItem()) print("  slot " + slot.index + ": " + slot.getItem());
        }
    }
}
