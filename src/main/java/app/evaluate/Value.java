/*
 * Common contract for runtime values: a layout type, a printable form, and a simplified form.
 */
package app.evaluate;

import org.jetbrains.annotations.NotNull;
import layout.Layout;

public interface Value {
	@NotNull
	public Layout getType();

	@NotNull
	public String describe();

	@NotNull
	public Value simplify();

	@NotNull
	public static final Values factory = Values.INSTANCE;
}
