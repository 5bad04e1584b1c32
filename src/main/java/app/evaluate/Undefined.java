package app.evaluate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the initial contents of fresh allocation slots.
final class Undefined extends Lambda implements Function0 {
	public static final Undefined INSTANCE = new Undefined();

	@Override
	public Object invoke() {
		// Every slot gets the same shared instance, so store can test it with ==.
		return UndefinedValue.INSTANCE;
	}

	Undefined() {
		super(0);
	}
}
