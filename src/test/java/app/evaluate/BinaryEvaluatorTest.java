/*
 * Checks the evaluator's arithmetic against C's rules. Operands meet in their common type,
 * integers wrap to their width, and an unsigned operand turns a comparison unsigned. Integer
 * division by zero throws while floating division gives infinity, and shifts print their operands
 * and result as bit patterns on standard output.
 */
package app.evaluate;

import static app.evaluate.Values.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import lexer.Token;
import lexer.TokenKind;
import org.junit.jupiter.api.Test;
import semantic.types.IntType;
import semantic.types.UnsignedIntType;

class BinaryEvaluatorTest {
    private static final BinaryEvaluator E = BinaryEvaluator.INSTANCE;

    private static Token op(TokenKind kind) {
        return new Token(kind, 0, kind.toString(), kind.toString());
    }

    /**
     * Goes through the token-driven entry point, so SLASH, PERCENT and ASTERISK are picked by
     * token kind.
     */
    private static Value binary(int left, TokenKind kind, int right) {
        return E.evaluateBinary(ofInt(left), op(kind), ofInt(right));
    }

    @Test
    void operatorsWorkInTheCommonType() {
        // int 7 plus double 0.5 is the double 7.5, and int 1 minus long 2 is the long -1, each
        // computed in the common type.
        assertEquals(ofDouble(7.5), E.add(ofInt(7), ofDouble(0.5)));
        assertEquals(ofLong(-1), E.subtract(ofInt(1), ofLong(2)));
        // Float addition rounds to float, so the expected value is Java's float sum rather than
        // the double 0.3.
        assertEquals(ofFloat(0.1f + 0.2f), ofFloat(0.1f).add(ofFloat(0.2f)));
        // Integer division truncates toward zero: 7 / 2 is 3, and -7 % 3 is -1, taking the
        // dividend's sign.
        assertEquals(ofInt(3), binary(7, TokenKind.SLASH, 2));
        assertEquals(ofInt(-1), binary(-7, TokenKind.PERCENT, 3));
        assertEquals(ofInt(21), binary(7, TokenKind.ASTERISK, 3));
        assertEquals(ofInt(-5), E.negate(ofInt(5)));
        // complement of 5 is ~5, which is -6 in two's complement.
        assertEquals(ofInt(-6), E.complement(ofInt(5)));
        assertEquals(ofInt(6), E.increment(ofInt(5)));
        // A long zero negated logically gives int one, so the result is int whatever the operand's
        // type.
        assertEquals(getIntOne(), E.logicalNot(getLongZero()));
        // 6 is 110 and 3 is 011, so and gives 010 (2), xor gives 101 (5) and or gives 111 (7).
        assertEquals(ofInt(2), E.evaluateBitwise(ofInt(6), op(TokenKind.AMPERSAND), ofInt(3), IntType.INSTANCE));
        assertEquals(ofInt(5), E.evaluateBitwise(ofInt(6), op(TokenKind.CARET), ofInt(3), IntType.INSTANCE));
        assertEquals(ofInt(7), E.evaluateBitwise(ofInt(6), op(TokenKind.PIPE), ofInt(3), IntType.INSTANCE));
        assertEquals(ofInt(16), E.evaluateShift(ofInt(1), op(TokenKind.LESS_LESS), ofInt(4), IntType.INSTANCE));
        TokenKind[] kinds = {TokenKind.LESS, TokenKind.GREATER, TokenKind.LESS_EQUAL, TokenKind.GREATER_EQUAL,
                TokenKind.EQUAL, TokenKind.NOT_EQUAL};
        // The outcomes of 1 against 2 for <, >, <=, >=, == and != in that order, with an int on
        // the left and a long on the right.
        boolean[] oneAgainstTwo = {true, false, true, false, false, true};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(ofBoolean(oneAgainstTwo[i]), E.evaluateComparison(ofInt(1), op(kinds[i]), ofLong(2)));
        }
    }

    @Test
    void integersWrapToTheirRange() {
        // int max plus one wraps to int min, and negating int min gives int min back.
        assertEquals(ofInt(Integer.MIN_VALUE), ofInt(Integer.MAX_VALUE).add(ofInt(1)));
        assertEquals(ofInt(Integer.MIN_VALUE), ofInt(Integer.MIN_VALUE).negate());
        // unsigned 0 minus int 1 is done in unsigned int and wraps to the same value as
        // ofUnsignedInt(-1).
        assertEquals(ofUnsignedInt(-1), ofUnsignedInt(0).subtract(ofInt(1)));
        // Two unsigned chars promote to int before adding, so 200 + 100 is 300 rather than 44.
        assertEquals(ofInt(300), ofUnsignedChar(200).add(ofUnsignedChar(100)));
        // Values wrap when they are created too: 300 as unsigned char is 44, 40000 as short is
        // -25536, and -1 as unsigned short is 65535.
        assertEquals(44, ofUnsignedChar(300).getValue());
        assertEquals(-25536, ofShort(40000).getValue());
        assertEquals(65535, ofUnsignedShort(-1).getValue());
    }

    @Test
    void comparisonWithUnsignedConvertsToUnsigned() {
        // Against unsigned int 0, -1 becomes 4294967295, so < is false. Against long 0 it stays
        // -1, so < is true.
        assertEquals(getIntZero(), E.evaluateComparison(ofInt(-1), op(TokenKind.LESS), ofUnsignedInt(0)));
        assertEquals(getIntOne(), E.evaluateComparison(ofInt(-1), op(TokenKind.LESS), ofLong(0)));
    }

    @Test
    void integerDivisionByZeroThrows() {
        assertThrows(ArithmeticException.class, () -> binary(1, TokenKind.SLASH, 0));
        assertThrows(ArithmeticException.class, () -> binary(1, TokenKind.PERCENT, 0));
        // Floating division by zero is allowed and yields positive infinity.
        assertEquals(ofDouble(Double.POSITIVE_INFINITY), ofDouble(1).divide(ofInt(0)));
    }

    @Test
    void shiftsPrintTheirBitPatterns() {
        // System.out is swapped for a capture and restored in finally, so later output goes to the
        // console even if an assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            // -8 >> 1 in int sign-extends to -4. In unsigned int the same bits shift in a zero,
            // giving 2147483644, which is Integer.MAX_VALUE - 3.
            assertEquals(ofInt(-4), E.evaluateShift(ofInt(-8), op(TokenKind.GREATER_GREATER), ofInt(1), IntType.INSTANCE));
            assertEquals(ofUnsignedInt(Integer.MAX_VALUE - 3),
                    E.evaluateShift(ofUnsignedInt(-8), op(TokenKind.GREATER_GREATER), ofInt(1), UnsignedIntType.INSTANCE));
        } finally {
            System.setOut(out);
        }
        String text = captured.toString();
        // Each printed line has a three-character column (blank for the left operand, >> or >>>
        // for the operator, " = " for the result), then 32 bits in groups of eight, then the
        // decimal value.
        assertTrue(text.contains("   11111111 11111111 11111111 11111000 -8"), text);
        assertTrue(text.contains(">> 00000000 00000000 00000000 00000001 1"), text);
        assertTrue(text.contains(" = 11111111 11111111 11111111 11111100 -4"), text);
        assertTrue(text.contains(">>>00000000 00000000 00000000 00000001 1"), text);
        assertTrue(text.contains(" = 01111111 11111111 11111111 11111100 2147483644"), text);
    }
}
