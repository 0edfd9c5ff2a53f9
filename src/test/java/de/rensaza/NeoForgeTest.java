/*
 * Checks the NeoForge build's update notice against a local HTTP server that always answers with a
 * fixed update document, and also checks the preview switch and auto trading. The handler counts
 * its requests, so the test can prove the document is fetched once and the notice is shown only on
 * the first join.
 */
package de.rensaza;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NeoForgeTest extends T {
    static final AtomicInteger fetched = new AtomicInteger();

    @BeforeAll
    static void init() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress then reports for the
        // property URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = "{\"schema\":1,\"mods\":{\"1699797\":{\"neoforge\":{\"26.1\":{\"latest\":\"1.0.1\",\"url\":\"https://example.com/tv\"}}}}}".getBytes();
        http.createContext("/", x -> {
            fetched.incrementAndGet();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        http.start();
        // The property is set before start, so the game launched there already sees it.
        System.setProperty("tradeview.updateSource", "http://127.0.0.1:" + http.getAddress().getPort() + "/m.json");
        start("neoforge");
    }

    static long announced() throws Exception {
        // Runs 25 ticks with a 20 ms pause after each to give the update answer time to arrive,
        // then counts the output lines that announce a new version.
        for (int i = 0; i < 25; i++, Thread.sleep(20)) g.tick();
        return out.stream().filter(l -> l.contains("New Version")).count();
    }

    @Test
    void updateCheckOnFirstJoinOnly() throws Exception {
        // Up to 40 rounds of 25 ticks, about 20 seconds of pauses, for the first notice; after a
        // rejoin the count must still be 1, and only one request may have reached the server.
        for (int i = 0; i < 40 && announced() == 0; i++) ;
        has(String.join("\n", out), "[chat] [Villager Trade Preview: New Version is available. Update on Curseforge] <https://example.com/tv>");
        act("close", "rejoin");
        assertEquals(1, announced());
        assertEquals(1, fetched.get());
    }

    @Test
    void previewSwitch() {
        // While the preview is off the server sends nothing; switching it on must not show the
        // preview at once but only after the next tick, when TradeViewServer.tick sends it.
        act("close", "/tradepreview side right", "/tradepreview off", "villager librarian", "trade", "tick 2");
        no(act("show"), "Upcoming trades");
        no(act("/tradepreview on", "show"), "Upcoming trades");
        has(act("tick", "show"), "Upcoming trades");
    }

    @Test
    void autoTrade() {
        act("close", "/tradepreview on");
        int i = -1;
        // Spawns librarians up to 50 times until one offers 24 Paper for 1 Emerald with 16 uses,
        // and remembers that row; i stays -1 if none does.
        for (int n = 0; n < 50 && i < 0; n++) {
            act("villager librarian");
            i = g.villager.getOffers().stream().map(Object::toString).toList().indexOf("24 Paper -> 1 Emerald (0/16)");
        }
        act("give minecraft:paper 640", "trade");
        int[] b = at("", i);
        // Selects that row, starts auto trading with Left Shift and T, and stops it with a second
        // T; the reported count must be positive and equal the offer's uses.
        act("click " + (b[0] + 5) + " " + (b[1] + 5), "key key.keyboard.left.shift", "key key.keyboard.t", "release key.keyboard.t", "tick 4");
        Matcher m = Pattern.compile("Auto trade finished: (\\d+) trades").matcher(act("key key.keyboard.t", "release key.keyboard.t"));
        assertTrue(m.find());
        int first = Integer.parseInt(m.group(1));
        assertTrue(first > 0);
        assertEquals(first, g.villager.getOffers().get(i).getUses());
        // A third press must trade the remaining 16 minus first uses, for example 10 when 6 were
        // done, leaving the offer sold out.
        has(act("key key.keyboard.t", "release key.keyboard.t", "tick 60"), "[overlay] Auto trade finished: " + (16 - first) + " trades");
        assertTrue(g.villager.getOffers().get(i).isOutOfStock());
    }
}
