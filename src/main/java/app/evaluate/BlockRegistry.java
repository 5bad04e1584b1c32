/*
 * Keeps one process-wide label-to-Block map, which every BlockLookup reads.
 */
package app.evaluate;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class BlockRegistry {
	@NotNull
	private static final HashMap blocks = new HashMap();

	@NotNull
	public static final HashMap getBlocks() {
		return blocks;
	}
}
