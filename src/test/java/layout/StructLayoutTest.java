/*
 * Tests memory layouts: how a struct places its members and numbers slots through a nested struct,
 * how member lookup matches tags, and the pointer, array and qualifier helpers on Layout.
 */
package layout;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import lexer.Token;
import lexer.TokenKind;
import org.junit.jupiter.api.Test;
import semantic.Member;
import semantic.types.DoubleType;
import semantic.types.IntType;
import semantic.types.PointerType;
import semantic.types.ShortType;

class StructLayoutTest {
    private static Token name(String text) {
        return new Token(TokenKind.IDENTIFIER, 0, text, text);
    }

    @Test
    void membersOfSeveralSizesLieEndToEnd() {
        // Slots flatten the nested struct: c at 0, inner's i at 1 and s at 5, and d at 7. The size
        // 7 + 8 = 15 shows no padding is added, while the reported alignment is 4.
        StructLayout inner = new StructLayout(name("inner"),
                List.of(new Member(name("i"), IntType.INSTANCE), new Member(name("s"), ShortType.INSTANCE)));
        StructLayout outer = new StructLayout(name("outer"), List.of(new Member(name("c"), Chars.INSTANCE),
                new Member(name("in"), inner), new Member(name("d"), DoubleType.INSTANCE)));
        assertEquals(15, outer.getSize());
        assertEquals(4, outer.getAlignment());
        int[] offsets = {0, 1, 5, 7};
        for (int slot = 0; slot < offsets.length; slot++) {
            assertEquals(offsets[slot], outer.offsetOf(slot));
        }
    }

    @Test
    void findMemberComparesTagsByIdentity() {
        // Lookup ignores the token position (9 versus 0) but needs the very same interned tag
        // string, so an equal '#x' built with new String is not found.
        Member x = new Member(name("x").withInternedTag(), IntType.INSTANCE);
        StructLayout s = new StructLayout(name("s"), List.of(new Member(name("y").withInternedTag(), IntType.INSTANCE), x));
        assertSame(x, s.findMember(new Token(TokenKind.IDENTIFIER, 9, "x", "x").withInternedTag()));
        assertNull(s.findMember(new Token(TokenKind.IDENTIFIER, 0, "x", new String("#x"))));
    }

    @Test
    void emptyLayoutHelpers() {
        // A pointer to int equals a fresh PointerType of int and has alignment 1. An EmptyLayout
        // has no size, and its array form reports volatile and unqualifies back to the same
        // EmptyLayout.
        Layout pointer = IntType.INSTANCE.toPointer();
        assertEquals(new PointerType(IntType.INSTANCE), pointer);
        assertEquals(1, pointer.getAlignment());
        EmptyLayout empty = new EmptyLayout(null);
        assertFalse(empty.hasSize());
        Layout array = empty.toArray();
        assertTrue(array.isVolatile());
        assertSame(empty, array.unqualified());
    }

    @Test
    void adjustForAVolatileQualifies() {
        // Adjusting for an array layout yields a volatile int that keeps size 4 and unqualifies to
        // IntType.INSTANCE, while adjusting for a plain short returns the int itself.
        Layout qualified = IntType.INSTANCE.adjustFor(ShortType.INSTANCE.toArray());
        assertTrue(qualified.isVolatile());
        assertSame(IntType.INSTANCE, qualified.unqualified());
        assertEquals(4, qualified.getSize());
        assertSame(IntType.INSTANCE, IntType.INSTANCE.adjustFor(ShortType.INSTANCE));
    }
}
