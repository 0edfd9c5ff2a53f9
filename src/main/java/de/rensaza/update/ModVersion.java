/*
 * Parses dotted version strings with optional pre-release and build parts, and puts them in order.
 * parse splits the numeric core from the dot-separated pre-release identifiers. compareTo compares
 * the cores first, then the identifiers one by one through comparePart. Build metadata is dropped
 * and never affects the order.
 */
package de.rensaza.update;

import java.math.BigInteger;
import java.util.regex.Pattern;

final class ModVersion implements Comparable<ModVersion> {
	private static final Pattern FORMAT = Pattern.compile("\\d+(\\.\\d+)*(-[0-9A-Za-z.-]+)?(\\+[0-9A-Za-z.-]+)?");

	private final int[] core;
	private final String[] preRelease;

	private ModVersion(final int[] core, final String[] preRelease) {
		this.core = core;
		this.preRelease = preRelease;
	}

	static ModVersion parse(final String text) {
		if (!FORMAT.matcher(text).matches()) throw new IllegalArgumentException("Not a semantic version: " + text);

		var value = text;
		final int buildStart = value.indexOf('+');
		// Build metadata is cut off first because it may contain a hyphen, as in 1.0+b-2, which
		// would throw off the hyphen search below.
		if (buildStart >= 0) value = value.substring(0, buildStart);

		final int preReleaseStart = value.indexOf('-');
		final var coreText = preReleaseStart >= 0 ? value.substring(0, preReleaseStart) : value;
		final String[] coreParts = coreText.split("\\.");
		final var core = new int[coreParts.length];
		for (int i = 0; i < coreParts.length; i++) core[i] = Integer.parseInt(coreParts[i]);

		// The -1 limit keeps empty parts, such as the trailing one in 1.0-rc., so the loop below
		// rejects them; comparePart would otherwise treat an empty part as numeric.
		final var preRelease = preReleaseStart >= 0 ? value.substring(preReleaseStart + 1).split("\\.", -1) : new String[0];
		for (final var part : preRelease) {
			if (part.isEmpty()) throw new IllegalArgumentException("Empty pre-release part: " + text);
		}
		return new ModVersion(core, preRelease);
	}

	@Override
	public int compareTo(final ModVersion other) {
		// Missing core parts count as 0, so 1.2 equals 1.2.0.
		for (int i = 0; i < Math.max(core.length, other.core.length); i++) {
			final int left = i < core.length ? core[i] : 0;
			final int right = i < other.core.length ? other.core[i] : 0;
			if (left != right) return Integer.compare(left, right);
		}

		if (preRelease.length == 0 && other.preRelease.length == 0) return 0;
		// A release ranks above its pre-releases, so 1.0.0 beats 1.0.0-rc.1.
		if (preRelease.length == 0) return 1;
		if (other.preRelease.length == 0) return -1;

		for (int i = 0; i < Math.min(preRelease.length, other.preRelease.length); i++) {
			final int difference = comparePart(preRelease[i], other.preRelease[i]);
			if (difference != 0) return difference;
		}
		return Integer.compare(preRelease.length, other.preRelease.length);
	}

	private static int comparePart(final String left, final String right) {
		final boolean leftNumeric = left.chars().allMatch(Character::isDigit);
		final boolean rightNumeric = right.chars().allMatch(Character::isDigit);
		// BigInteger compares digit runs of any length by value, so 10 beats 2, where string order
		// would put 2 first.
		if (leftNumeric && rightNumeric) return new BigInteger(left).compareTo(new BigInteger(right));
		if (leftNumeric != rightNumeric) return leftNumeric ? -1 : 1;
		return left.compareTo(right);
	}
}
