/*
 * Maps a label to its Block by reading the shared static BlockRegistry map; a label with no
 * registered block raises a NullPointerException through throwNpe.
 */
package app.evaluate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BlockLookup extends Lambda implements Function1
{
	@Override
	public Object invoke(Object value) {
		String label = (String)value;
		Object block = this.registry.getBlocks().get(label);
		if (block == null) {
			Intrinsics.throwNpe();
		}

		return (Block)block;
	}

	private BlockRegistry registry;

	public BlockLookup(BlockRegistry registry) {
		super(1);
		this.registry = registry;
	}
}
