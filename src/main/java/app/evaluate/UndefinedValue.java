/*
 * One shared Value for slots never written, reporting the unresolved layout and the text
 * undefined.
 */
package app.evaluate;

import org.jetbrains.annotations.NotNull;
import layout.Layout;
import semantic.layout.UnresolvedLayout;

/**
 * Singleton held by a slot that was never stored to; its type is unresolved.
 */
public final class UndefinedValue implements Value {
	public static final UndefinedValue INSTANCE = new UndefinedValue();

	@NotNull
	@Override
	public Layout getType() {
		return UnresolvedLayout.INSTANCE;
	}

	@NotNull
	@Override
	public String describe() {
		return "undefined";
	}

	@NotNull
	@Override
	public final Value simplify() {
		// Already in simplest form, so it returns itself.
		return this;
	}

	/**
	 * Private, so INSTANCE is the only instance.
	 */
	private UndefinedValue() {
	}
}
