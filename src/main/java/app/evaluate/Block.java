/*
 * Holds the instruction list of one basic block. The block counts as terminated once its last
 * instruction reports endsBlock, and after that append rejects more instructions when assertions
 * are enabled. accept walks the graph depth-first: it marks the block visited and gives its
 * terminator a BlockForwarder, which looks up each target label and recurses.
 */
package app.evaluate;

import java.util.ArrayList;
import java.util.List;

import kotlin._Assertions;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class Block {
	@NotNull
	private final ArrayList instructions = new ArrayList();
	private  boolean visited;

	@NotNull
	public final List getInstructions() {
		return this.instructions;
	}

	final public boolean isOpen() {
		return (!this.isTerminated());
	}

	public boolean isTerminated() {
		Instruction last = (Instruction) CollectionsKt.lastOrNull(this.instructions);
		// An empty block has no last instruction and so stays open.
		return (last != null ? last.endsBlock() : false);
	}

	public boolean isEmpty() {
		return this.instructions.isEmpty();
	}

	public void append(@NotNull Instruction instruction) {
		boolean open = this.isOpen();
		if (_Assertions.ENABLED && !open) {
			throw new AssertionError("Assertion failed");
		}
		this.instructions.add(instruction);
	}

	public void replaceLast(@NotNull HashSwitch replacement) {
		// This line runs even with assertions off, so an empty block throws from last.
		final boolean assertRes = CollectionsKt.last(this.instructions) == Exit.INSTANCE;
		if (_Assertions.ENABLED && !assertRes) {
			throw new AssertionError("Assertion failed");
		}
		this.instructions.set(CollectionsKt.getLastIndex(this.instructions), replacement);
	}

	@NotNull
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder().append("[");
		char marker = this.visited ? '*' : ' ';
		return builder.append(marker).append("] ").append(this.instructions).toString();
	}

	public boolean isVisited() {
		return this.visited;
	}

	// Visits this block once, then every block its last instruction branches to.
	public void accept(@NotNull Function1 visitor) {
		if (!this.visited) {
			// Marking the block before recursing stops cycles from looping forever; nothing here
			// clears the flag.
			this.visited = true;
			Instruction br = (Instruction) CollectionsKt.lastOrNull(this.instructions);
			if (br != null) {
				br.accept(new BlockForwarder(visitor));
			}
		}
	}
}
