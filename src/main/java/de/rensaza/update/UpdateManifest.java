/*
 * Fetches a JSON update manifest over HTTP and returns a download URL when the manifest lists a
 * newer mod version. check passes the body from fetch, which must be a 200 response within size
 * and time limits, to findUpdate. findUpdate walks the manifest by loader and minecraftVersion and
 * compares versions with ModVersion. It turns every malformed or unexpected input into an empty
 * result.
 */
package de.rensaza.update;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.TimeUnit;

public final class UpdateManifest {
	/**
	 * The tradeview.updateSource system property replaces the default and is read once, when the
	 * class loads.
	 */
	public static final URI SOURCE = URI.create(System.getProperty("tradeview.updateSource", "https://updates.example/update-check/update-check.json"));

	private static final int MAX_BYTES = 256 * 1024;

	private UpdateManifest() {
	}

	public static CompletableFuture<Optional<URI>> check(final String loader, final String minecraftVersion, final String installedVersion) {
		return fetch(SOURCE, Duration.ofSeconds(10))
			.thenApply(json -> findUpdate(json, loader, minecraftVersion, installedVersion));
	}

	static CompletableFuture<String> fetch(final URI source, final Duration timeout) {
		// Each call builds its own client and shuts it down in whenComplete, whether the request
		// succeeds or fails.
		final var client = HttpClient.newBuilder()
			.connectTimeout(timeout)
			.followRedirects(HttpClient.Redirect.NEVER)
			.build();
		final var request = HttpRequest.newBuilder(source)
			.timeout(timeout)
			.header("Accept", "application/json")
			.header("User-Agent", "VillagerTradePreview-UpdateChecker")
			.GET()
			.build();

		return client.sendAsync(request, HttpResponse.BodyHandlers.limiting(HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8), MAX_BYTES))
			.orTimeout(timeout.toMillis(), TimeUnit.MILLISECONDS)
			.thenApply(response -> {
				if (response.statusCode() != 200) {
					// Any status other than 200 fails the future with an IOException, and that
					// includes redirects, which are not followed.
					throw new CompletionException(new IOException("Update endpoint returned HTTP " + response.statusCode()));
				}
				return response.body();
			})
			.whenComplete((response, error) -> client.shutdownNow());
	}

	public static Optional<URI> findUpdate(final String document, final String minecraftVersion, final String installedVersion) {
		return findUpdate(document, "fabric", minecraftVersion, installedVersion);
	}

	public static Optional<URI> findUpdate(
		final String document,
		final String loader,
		final String minecraftVersion,
		final String installedVersion
	) {
		try {
			final var root = JsonParser.parseString(document).getAsJsonObject();
			final var schema = root.get("schema");
			// The schema must be a JSON number whose text is exactly 1, so the string "1" is
			// rejected.
			if (schema == null || !schema.isJsonPrimitive() || !schema.getAsJsonPrimitive().isNumber() || !schema.getAsString().equals("1")) {
				return Optional.empty();
			}

			// A missing or wrongly typed object on this path makes a getter return null or throw,
			// and the catch below turns that into an empty result.
			final var mod = root.getAsJsonObject("mods").getAsJsonObject("1699797");
			final var entry = mod.getAsJsonObject(loader).getAsJsonObject(minecraftVersion);
			final var latestElement = entry.get("latest");
			final var urlElement = entry.get("url");
			if (
				latestElement == null || !latestElement.isJsonPrimitive() || !latestElement.getAsJsonPrimitive().isString() ||
					urlElement == null || !urlElement.isJsonPrimitive() || !urlElement.getAsJsonPrimitive().isString()
			) return Optional.empty();

			final var url = URI.create(urlElement.getAsString());
			// Only http or https links that have a host and no user info are returned.
			if (!("https".equalsIgnoreCase(url.getScheme()) || "http".equalsIgnoreCase(url.getScheme())) || url.getHost() == null || url.getUserInfo() != null) {
				return Optional.empty();
			}

			// Installed versions may carry a "-<minecraft>-<loader>" suffix that is not part of the mod version.
			final var exactSuffix = "-" + minecraftVersion + "-" + loader;
			// For example, installed 1.2.0-1.21-fabric with minecraftVersion 1.21 and loader
			// fabric becomes 1.2.0. A latest of 1.3.0 then returns the URL, and a latest of 1.2.0
			// returns nothing.
			final var installed = installedVersion.endsWith(exactSuffix)
				? installedVersion.substring(0, installedVersion.length() - exactSuffix.length())
				: installedVersion;
			final var latest = ModVersion.parse(latestElement.getAsString());
			final var current = ModVersion.parse(installed);
			return latest.compareTo(current) > 0 ? Optional.of(url) : Optional.empty();
		} catch (final RuntimeException ignored) {
			return Optional.empty();
		}
	}
}
