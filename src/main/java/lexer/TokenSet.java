/*
 * An immutable set of TokenKind values kept in a single 64-bit mask built from Bounds.bitOf, with
 * its hash computed once in the constructor. contains, with and isEmpty are single bit operations,
 * and with returns a new set. first and toString read a set bit's position as an index into
 * TokenKind.values(). toString chains ClearLowestBit, IsNonZero and LowestKind into a lazy
 * sequence over the mask.
 */
package lexer;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import util.iterators.LazySequence;
import app.evaluate.Bounds;

public final class TokenSet {
    private final int hash;
    private final long bits;
    private static final TokenSet EMPTY;
    private static final TokenKind[] KINDS;
    public static final TokenSets FACTORY;

    public final boolean contains(TokenKind kind) {
        return (this.bits & Bounds.bitOf(kind)) != 0L;
    }

    public final TokenSet with(TokenKind kind) {
        return new TokenSet(this.bits | Bounds.bitOf(kind));
    }

    public final boolean isEmpty() {
        return this.bits == 0L;
    }

    public final TokenKind first() {
        // Picks the kind at the lowest set bit; for mask 0b1010 that is index 1. An empty mask
        // yields index 64.
        return KINDS[Long.numberOfTrailingZeros(this.bits)];
    }

    @Override
    public final boolean equals(Object other) {
        // Equality compares only the masks, and the cached hash is derived from the mask alone, so
        // equal sets hash alike.
        return other instanceof TokenSet && this.bits == ((TokenSet) other).bits;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    // Lists the kinds by repeatedly clearing the lowest set bit.
    @Override
    public final String toString() {
        // For bits 0b0110 the sequence runs 6, 4, 0. takeWhile stops at the 0, and LowestKind maps
        // 6 and 4 to the kinds at indexes 1 and 2.
        Sequence it = new LazySequence(() -> Long.valueOf(this.bits), (Function1) ClearLowestBit.INSTANCE);
        Function1 nonZero = (Function1) IsNonZero.INSTANCE;
        it = SequencesKt.map(SequencesKt.takeWhile(it, nonZero), (Function1) LowestKind.INSTANCE);
        // A limit of -1 means no truncation, so every kind is listed.
        return SequencesKt.joinToString(it, (CharSequence) ", ", (CharSequence) "[", (CharSequence) "]", -1,
                (CharSequence) "...", null);
    }

    public TokenSet(long bits) {
        this.bits = bits;
        // multiplicative hash of the bit mask
        this.hash = (int) (this.bits * -7046029254386353131L >>> 32);
    }

    public static final TokenKind[] getKinds() {
        return KINDS;
    }

    public static final TokenSet getEmpty() {
        return EMPTY;
    }

    static {
        EMPTY = new TokenSet(0L);
        KINDS = TokenKind.values();
        // TokenSets has no fields and only static factories, so this instance holds no state.
        FACTORY = new TokenSets((byte) 0);
    }
}
