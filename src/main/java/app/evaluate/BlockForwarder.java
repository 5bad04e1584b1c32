/*
 * Passed to a terminator's accept: for each target label it asks the wrapped function for the
 * Block, then continues the walk from that block.
 */
package app.evaluate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BlockForwarder extends Lambda implements Function1
{
	@Override
	public Object invoke(Object value) {
		String label = (String)value;
		((Block)this.next.invoke(label)).accept(this.next);
		return Unit.INSTANCE;
	}

	private Function1 next;

	BlockForwarder(Function1 next) {
		super(1);
		this.next = next;
	}
}
