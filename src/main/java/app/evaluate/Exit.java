/*
 * Singleton terminator that ends a block without naming any successor labels.
 */
package app.evaluate;

public final class Exit extends Instruction {
	static final public Exit INSTANCE = new Exit();

	@Override
	public boolean endsBlock() {
		return true;
	}

	private Exit() {

	}
}
