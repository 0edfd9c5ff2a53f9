/*
 * Tests the update check: ModVersion ordering and rejection, UpdateManifest.findUpdate picking a
 * download URI from a JSON manifest, and UpdateCheckSession deciding on each join whether to check
 * and pass the URI on. Completed futures and Runnable::run keep every callback synchronous, so
 * each assertion already sees the results of the calls before it.
 */
package de.rensaza.update;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

class UpdateTest {
    /**
     * Signum maps compareTo to -1, 0 or 1, whatever magnitude it returns.
     */
    static int order(String a, String b) {
        return Integer.signum(ModVersion.parse(a).compareTo(ModVersion.parse(b)));
    }

    @Test
    void versionOrder() {
        // Missing parts count as zero, and build metadata after + is ignored.
        assertEquals(0, order("1.2", "1.2.0"));
        assertEquals(0, order("1.0.0+build.5", "1.0.0"));
        assertEquals(1, order("1.10.0", "1.9.0"));
        // A release outranks its prerelease, and a longer prerelease with equal leading
        // identifiers ranks higher. Numeric identifiers compare as numbers and rank below
        // alphanumeric ones.
        assertEquals(1, order("1.0.0", "1.0.0-beta"));
        assertEquals(1, order("1.0.0-alpha.1", "1.0.0-alpha"));
        assertEquals(1, order("1.0.0-alpha.10", "1.0.0-alpha.9"));
        assertEquals(1, order("1.0.0-alpha", "1.0.0-99"));
        assertEquals(-1, order("1.0.0-alpha", "1.0.0-beta"));
        assertThrows(IllegalArgumentException.class, () -> ModVersion.parse("1.0-alpha."));
        assertThrows(IllegalArgumentException.class, () -> ModVersion.parse("v1.0"));
    }

    /**
     * Builds one entry under mod 1699797, loader fabric and game 26.1. The schema is spliced in
     * raw, so passing "1" makes it a JSON string.
     */
    static Optional<URI> find(String schema, String url, String latest, String installed) {
        return UpdateManifest.findUpdate("{\"schema\":" + schema + ",\"mods\":{\"1699797\":{\"fabric\":{\"26.1\":{\"latest\":\"" + latest
                + "\",\"url\":\"" + url + "\"}}}}}", "26.1", installed);
    }

    @Test
    void manifest() {
        String url = "https://example.com/tv";
        assertEquals(Optional.of(URI.create(url)), find("1", url, "1.1.0", "1.0.0"));
        assertEquals(Optional.of(URI.create("http://example.com/tv")), find("1", "http://example.com/tv", "1.1.0", "1.0.0"));
        assertTrue(find("1", url, "1.2.0", "1.1.0-26.1-fabric").isPresent());
        // With a -26.1-forge tag, 1.1.0 is still offered, but the -26.1-fabric tag further down
        // gets nothing. So only the tag matching fabric and 26.1 is expected to be discounted.
        assertTrue(find("1", url, "1.1.0", "1.1.0-26.1-forge").isPresent());
        // Each of these is expected to be empty: a non-integer or unknown schema, a non-http(s)
        // scheme, user info in the URL, a latest that is not newer or cannot be parsed, no mods
        // object, and malformed JSON.
        for (Optional<URI> none : List.of(find("\"1\"", url, "1.1.0", "1.0.0"), find("1.0", url, "1.1.0", "1.0.0"), find("2", url, "1.1.0", "1.0.0"),
                find("1", "ftp://example.com/tv", "1.1.0", "1.0.0"), find("1", "https://me@example.com/tv", "1.1.0", "1.0.0"),
                find("1", "file:/tmp/x", "1.1.0", "1.0.0"), find("1", url, "1.0.0", "1.0.0"), find("1", url, "0.9.0", "1.0.0"),
                find("1", url, "1.1.0", "1.1.0-26.1-fabric"), find("1", url, "x", "1.0.0"),
                UpdateManifest.findUpdate("{\"schema\":1}", "26.1", "1.0.0"), UpdateManifest.findUpdate("{", "26.1", "1.0.0"))) {
            assertEquals(Optional.empty(), none);
        }
        assertEquals(Optional.empty(), UpdateManifest.findUpdate("{\"schema\":1,\"mods\":{\"1699797\":{\"fabric\":{\"26.1\":{\"latest\":\"2.0.0\",\"url\":\"" + url
                + "\"}}}}}", "forge", "26.1", "1.0.0"));
    }

    @Test
    void session() {
        URI url = URI.create("https://example.com/tv");
        List<URI> shown = new ArrayList<>();
        int[] checks = {0};
        Supplier<CompletableFuture<Optional<URI>>> check = () -> {
            checks[0]++;
            return CompletableFuture.completedFuture(Optional.of(url));
        };
        UpdateCheckSession s = new UpdateCheckSession();
        // A false first flag skips the check, and the next two joins with it true check once and
        // show once.
        s.onJoin(false, true, check, Runnable::run, () -> true, shown::add);
        assertEquals(0, checks[0]);
        s.onJoin(true, true, check, Runnable::run, () -> true, shown::add);
        s.onJoin(true, true, check, Runnable::run, () -> true, shown::add);
        assertEquals(List.of(url), shown);
        assertEquals(1, checks[0]);
        new UpdateCheckSession().onJoin(true, true, check, Runnable::run, () -> false, shown::add);
        new UpdateCheckSession().onJoin(true, true, () -> CompletableFuture.failedFuture(new Exception()), Runnable::run, () -> true, shown::add);
        new UpdateCheckSession().onJoin(true, true, () -> {
            throw new IllegalStateException();
        }, Runnable::run, () -> true, shown::add);
        s = new UpdateCheckSession();
        s.onJoin(true, false, check, Runnable::run, () -> true, shown::add);
        s.onJoin(true, true, check, Runnable::run, () -> true, shown::add);
        // The later sessions (a false supplier, a failed future, a throwing supplier, and a false
        // second flag on the first join) show nothing and add only one check in total.
        assertEquals(List.of(url), shown);
        assertEquals(2, checks[0]);
    }
}
