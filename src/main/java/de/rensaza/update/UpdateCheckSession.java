/*
 * Decides whether a join starts an update check and reports a found update on the main thread.
 * Only the first singleplayer join of an instance counts, even when checks are disabled. A found
 * URI is handed to mainThread and reported only if singleplayerStillOpen still holds. Failures are
 * only logged at debug level.
 */
package de.rensaza.update;

import java.net.URI;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.slf4j.LoggerFactory;

public final class UpdateCheckSession {
	private boolean firstSingleplayerJoined;

	public void onJoin(
		final boolean singleplayer,
		final boolean updateChecksEnabled,
		final Supplier<CompletableFuture<Optional<URI>>> check,
		final Consumer<Runnable> mainThread,
		final BooleanSupplier singleplayerStillOpen,
		final Consumer<URI> availableUpdate
	) {
		// Only the first singleplayer join of a session triggers a check.
		if (!singleplayer || firstSingleplayerJoined) return;
		firstSingleplayerJoined = true;
		if (!updateChecksEnabled) return;

		try {
			check.get().whenComplete((update, error) -> {
				if (error != null) {
					LoggerFactory.getLogger("TradeView").debug("Update check unavailable", error);
					return;
				}
				if (update == null || update.isEmpty()) return;

				// The future can complete on any thread, so delivery is posted to mainThread.
				mainThread.accept(() -> {
					if (singleplayerStillOpen.getAsBoolean()) availableUpdate.accept(update.get());
				});
			});
		} catch (final RuntimeException error) {
			LoggerFactory.getLogger("TradeView").debug("Could not start update check", error);
		}
	}
}
