/*
 * Builds small control-flow graphs of blocks registered by label and checks several things: which
 * blocks a traversal from an entry visits, how a terminating instruction closes a block, how
 * replaceLast swaps in a switch, and that a cycle still ends.
 */
package app.evaluate;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class BlockTest {
    private static Block block(String label, Instruction... instructions) {
        Block block = new Block();
        for (Instruction instruction : instructions) {
            block.append(instruction);
        }
        // getBlocks is called statically, so every test shares one map. Each test therefore
        // prefixes its labels (r., s., c.) to keep them apart.
        BlockRegistry.getBlocks().put(label, block);
        return block;
    }

    private static void visit(Block entry) {
        // Starts a traversal at entry, with a BlockLookup that finds jump targets by label.
        entry.accept(new BlockLookup(new BlockRegistry()));
    }

    @Test
    void blocksReachableFromTheEntryAreVisited() {
        Block entry = block("r.entry", new ExpressionStatement(null), new Assert(null), new Composite(null, List.of()));
        // Ordinary instructions leave the block open; the JumpIf then terminates it, and after
        // that appending even an Exit fails.
        assertTrue(entry.isOpen());
        entry.append(new JumpIf(null, "r.then", "r.else"));
        assertTrue(entry.isTerminated());
        assertThrows(AssertionError.class, () -> entry.append(Exit.INSTANCE));
        Block then = block("r.then", new Return(null));
        Block other = block("r.else", Exit.INSTANCE);
        Block unreached = block("r.unreached", Exit.INSTANCE);
        visit(entry);
        // Both targets of the JumpIf are visited, while a registered block that nothing jumps to
        // is not.
        assertTrue(entry.isVisited() && then.isVisited() && other.isVisited());
        assertFalse(unreached.isVisited());
    }

    @Test
    void aHashSwitchReplacesAnExit() {
        Block entry = block("s.entry", Exit.INSTANCE);
        Block one = block("s.one", Exit.INSTANCE);
        Block rest = block("s.rest", new Return(null));
        HashMap<Integer, String> cases = new HashMap<>();
        cases.put(1, "s.one");
        HashSwitch hashSwitch = new HashSwitch(null, cases, "s.rest");
        // The Exit, the block's only instruction, is swapped for the switch, which terminates the
        // block and leads to the case block and the default.
        entry.replaceLast(hashSwitch);
        assertSame(hashSwitch, entry.getInstructions().get(0));
        assertTrue(entry.isTerminated());
        visit(entry);
        assertTrue(one.isVisited() && rest.isVisited());
        // replaceLast fails on rest, whose last instruction is a Return rather than an Exit.
        assertThrows(AssertionError.class, () -> rest.replaceLast(hashSwitch));
    }

    @Test
    void aCycleIsVisitedOnce() {
        // Each block jumps to itself and to the other, yet the traversal ends with both visited.
        Block a = block("c.a", new JumpIf(null, "c.b", "c.a"));
        Block b = block("c.b", new JumpIf(null, "c.a", "c.b"));
        visit(a);
        assertTrue(a.isVisited() && b.isVisited());
    }
}
