/*
 * Pins down how an Allocation acts as a row of slots that a PointerValue addresses by offset. It
 * covers sizes, loads and stores, pointer arithmetic, read-only and killed allocations, and
 * pointers into separate allocations.
 */
package app.evaluate;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import layout.StructLayout;
import lexer.Token;
import lexer.TokenKind;
import org.junit.jupiter.api.Test;
import semantic.Member;
import semantic.types.FunctionType;
import semantic.types.IntType;
import semantic.types.PointerType;

class AllocationTest {
    private static Token name(String text) {
        return new Token(TokenKind.IDENTIFIER, 0, text, text);
    }

    private static PointerValue pointer(Allocation segment, int offset) {
        return new PointerValue(new Location(segment, offset, IntType.INSTANCE));
    }

    @Test
    void slotsAndPointers() {
        Member member = new Member(name("m"), IntType.INSTANCE);
        // Three int members make three slots, one per member rather than one per byte.
        Allocation a = new Allocation(new StructLayout(name("s"), List.of(member, member, member)));
        assertEquals(3, a.size());
        // A slot never written loads as the shared UndefinedValue, not as zero.
        assertSame(UndefinedValue.INSTANCE, a.load(2));
        a.store(1, Values.ofInt(5));
        // A second store to the same slot overwrites the first.
        a.store(1, Values.ofInt(6));
        assertEquals(Values.ofInt(6), a.load(1));

        PointerValue p = pointer(a, 0);
        PointerValue q = p.add(2);
        // q.distanceTo(p) is q minus p in slots, here 2, and subtract undoes add.
        assertEquals(2, q.distanceTo(p));
        assertEquals(p, q.subtract(2));
        assertEquals(new PointerType(IntType.INSTANCE), p.getType());
        a.store(0, q);
        a.store(0, p);

        FunctionDesignator f = new FunctionDesignator(name("f"), new FunctionType(IntType.INSTANCE));
        // simplify turns a function designator into a pointer to it, equal to a
        // FunctionPointerValue built from the same designator.
        assertEquals(new FunctionPointerValue(f), f.simplify());

        a.setErrorMessage("read only");
        // After setErrorMessage, a store fails as an AssertionError carrying that message, and the
        // slot keeps its 6.
        assertEquals("read only", assertThrows(AssertionError.class, () -> a.store(1, Values.ofInt(7))).getMessage());
        assertEquals(Values.ofInt(6), a.load(1));
    }

    @Test
    void aSlotKeepsItsType() {
        Allocation a = new Allocation(IntType.INSTANCE);
        a.store(0, Values.ofInt(1));
        // An int slot refuses a long even when the number is the same.
        assertThrows(AssertionError.class, () -> a.store(0, Values.ofLong(1)));
    }

    @Test
    void aKilledAllocationIsDangling() {
        Allocation a = new Allocation(IntType.INSTANCE);
        a.kill();
        assertEquals("dangling pointer", assertThrows(AssertionError.class, () -> a.load(0)).getMessage());
        // Killing a second time fails too, so an allocation is killed at most once.
        assertThrows(AssertionError.class, a::kill);
    }

    @Test
    void noDistanceAcrossSegments() {
        PointerValue p = pointer(new Allocation(IntType.INSTANCE), 0);
        // Pointers into separate allocations have no distance, so asking for one throws.
        assertThrows(AssertionError.class, () -> p.distanceTo(pointer(new Allocation(IntType.INSTANCE), 0)));
    }
}
