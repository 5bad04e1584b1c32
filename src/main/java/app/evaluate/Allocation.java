/*
 * Models one block of memory as a list of Value slots, one per unit that the pointee layout's
 * getAlignment reports, each starting as UndefinedValue. Both load and store call checkAlive
 * first, so any access after kill fails with a dangling-pointer AssertionError. Stores also fail
 * once an error message has been set. With assertions enabled, a slot that already holds a defined
 * value only accepts a value of the same type.
 */
package app.evaluate;

import java.util.List;

import kotlin._Assertions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import layout.Layout;

public final class Allocation {
	private final List slots;
	@Nullable
	private String errorMessage;
	private boolean alive;

	final private Layout pointeeType;

	public final void setErrorMessage(@Nullable String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public final boolean isAlive() {
		return this.alive;
	}

	public final void kill() {
		if (_Assertions.ENABLED && !this.alive) {
			throw new AssertionError("Assertion failed");
		}
		this.alive = false;
	}

	public final void checkAlive() {
		if (!this.alive) {
			throw new AssertionError("dangling pointer");
		}
	}

	final public int size() {
		return this.pointeeType.getAlignment();
	}

	public Value load(int index) {
		this.checkAlive();
		return (Value) this.slots.get(index);
	}

	public void store(int index, @NotNull Value value) {
		this.checkAlive();
		if (this.errorMessage != null) {
			throw new AssertionError(this.errorMessage);
		}
		Value previous = (Value) this.slots.get(index);
		// A slot keeps its type once it has been written.
		boolean sameType = previous == UndefinedValue.INSTANCE || Intrinsics.areEqual(previous.getType(), value.getType());
		if (_Assertions.ENABLED && !sameType) {
			throw new AssertionError("Assertion failed");
		}
		this.slots.set(index, value);
	}

	final public Layout getPointeeType() {
		return this.pointeeType;
	}

	public Allocation(Layout pointeeType) {
		this.pointeeType = pointeeType;
		// generateSequence never ends because the supplier never returns null; take trims it, e.g.
		// to four UndefinedValue slots for a layout reporting 4.
		this.slots = SequencesKt.toMutableList(SequencesKt.take(SequencesKt.generateSequence(Undefined.INSTANCE), this.pointeeType.getAlignment()));
		this.alive = true;
	}
}
