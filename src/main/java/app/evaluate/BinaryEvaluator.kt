/*
 * Evaluates C-style unary and binary operators on Value operands by casting them to
 * ArithmeticValue and handing the arithmetic to it, with Values supplying constants and boolean
 * results. Shift and bitwise operators work differently: they cut both operands to 32-bit Ints,
 * print a binary and decimal trace of each operation to standard output, and pass the Int result
 * through the caller's Layout. Comparisons first convert both sides to their common arithmetic
 * type, so mixed operands are compared in one type.
 */
package app.evaluate

import ast.FunctionNode
import lexer.Token
import lexer.TokenKind.*
import semantic.types.FunctionType
import layout.Layout
import semantic.types.Signedness

object BinaryEvaluator {

    // region Unary value

    val FunctionNode.returnLayout: Layout
        get() {
            // The cast throws ClassCastException when the declaration's layout is not a
            // FunctionType.
            val functionType = declaration.layout as FunctionType
            return functionType.returnLayout
        }

    /**
     * Negation is computed as zero minus the operand, so it follows ArithmeticValue's subtraction
     * rules.
     */
    fun negate(operand: Value): Value = Values.getIntZero().subtract(operand as ArithmeticValue)

    /**
     * In two's complement -1 - x equals ~x, so this gives the bitwise complement, e.g. -1 - 5 = -6
     * = ~5.
     */
    fun complement(operand: Value): Value = Values.getIntMinusOne().subtract(operand as ArithmeticValue)

    fun increment(operand: Value): Value = (operand as ArithmeticValue).add(Values.getIntOne())

    /**
     * Yields true exactly when the operand is zero.
     */
    fun logicalNot(operand: Value): Value =
        Values.ofBoolean((operand as ArithmeticValue).isZero())

    // endregion

    // region Binary value

    fun evaluateBinary(left: Value, op: Token, right: Value): Value {
        val leftArithmetic = left as ArithmeticValue
        val rightArithmetic = right as ArithmeticValue
        // Only division, multiplication and remainder are handled here; addition and subtraction
        // go through add and subtract, and any other token fails with IllegalStateException.
        return when (op.type) {
            SLASH -> leftArithmetic.divide(rightArithmetic)
            ASTERISK -> leftArithmetic.multiply(rightArithmetic)
            PERCENT -> leftArithmetic.remainder(rightArithmetic)
            else -> error("no evaluate for $op")
        }
    }

    fun add(left: Value, right: Value): Value = (left as ArithmeticValue).add(right as ArithmeticValue)

    fun subtract(left: Value, right: Value): Value = (left as ArithmeticValue).subtract(right as ArithmeticValue)

    fun evaluateShift(left: Value, op: Token, right: Value,
        layout: Layout): Value {
        // toLong().toInt() keeps only the low 32 bits, so wider values wrap before shifting.
        val leftInt = (left as ArithmeticValue).value.toLong().toInt()
        val rightInt = (right as ArithmeticValue).value.toLong().toInt()
        val intValue =
            if (op.type == LESS_LESS) {
                // The JVM uses only the low five bits of the shift count, so shifting by 33 acts
                // like shifting by 1.
                printOperation(leftInt, "<< ", rightInt, leftInt shl rightInt)
            } else {
                // Only the left operand's signedness picks the right shift: unsigned zero-fills,
                // e.g. -8 >>> 1 = 2147483644, while signed keeps the sign, -8 >> 1 = -4.
                if (left.arithmeticType.signedness == Signedness.UNSIGNED)
                    printOperation(leftInt, ">>>", rightInt, leftInt ushr rightInt)
                else
                    printOperation(leftInt, ">> ", rightInt, leftInt shr rightInt)
            }

        return layout.transform(Values.ofInt(intValue))
    }

    fun evaluateComparison(a: ArithmeticValue, op: Token,
        b: ArithmeticValue): Value {
        val arithmeticType = a.arithmeticType.commonType(b.arithmeticType)
        val leftValue = arithmeticType.convert(a).value
        val rightValue = arithmeticType.convert(b).value
        val result =
            when (op.type) {
                LESS -> leftValue < rightValue
                GREATER -> leftValue > rightValue
                LESS_EQUAL -> leftValue <= rightValue
                GREATER_EQUAL -> leftValue >= rightValue
                EQUAL -> leftValue == rightValue
                NOT_EQUAL -> leftValue != rightValue
                else -> error("no evaluate for $op")
            }

        return Values.ofBoolean(result)
    }

    fun evaluateBitwise(left: Value, op: Token, right: Value, layout: Layout): Value {
        val leftInt = (left as ArithmeticValue).value.toLong().toInt()
        val rightInt = (right as ArithmeticValue).value.toLong().toInt()
        val intValue =
            when (op.type) {
                AMPERSAND -> printOperation(leftInt, " & ", rightInt, leftInt and rightInt)
                CARET -> printOperation(leftInt, " ^ ", rightInt, leftInt xor rightInt)
                PIPE -> printOperation(leftInt, " | ", rightInt, leftInt or rightInt)
                else -> error("no evaluate for $op")
            }

        return layout.transform(Values.ofInt(intValue))
    }

    // endregion

    // Prints both operands and the result in binary and decimal, then returns the result.
    private fun printOperation(left: Int, opName: String, right: Int,
        result: Int): Int {
        // Each operator label is three characters wide, matching the three-space indent of the
        // first line so the bit columns line up.
        println()
        println("   ${formatBits(left)} $left")
        println("$opName${formatBits(right)} $right")
        println(" = ${formatBits(result)} $result")
        return result
    }

    private val nibbles = arrayOf(
        "0000",
        "0001",
        "0010",
        "0011",
        "0100",
        "0101",
        "0110",
        "0111",
        "1000",
        "1001",
        "1010",
        "1011",
        "1100",
        "1101",
        "1110",
        "1111",
    )

    /**
     * Renders all 32 bits high nibble first, two nibbles per byte and a space between bytes, e.g.
     * 5 becomes 00000000 00000000 00000000 00000101.
     */
    private fun formatBits(n: Int): String =
        "${
        nibbleAt(n, Int.SIZE_BITS - 4)
        }${
            nibbleAt(n, Int.SIZE_BITS - 8)
        } ${
            nibbleAt(n, Int.SIZE_BITS - 12)
        }${
            nibbleAt(n, Int.SIZE_BITS - 16)
        } ${
            nibbleAt(n, Int.SIZE_BITS - 20)
        }${
            nibbleAt(n, Int.SIZE_BITS - 24)
        } ${
            nibbleAt(n, Int.SIZE_BITS - 28)
        }${
            nibbleAt(n, Int.SIZE_BITS - 32)
        }"

    /**
     * The unsigned shift and the 0x0F mask give an index from 0 to 15, and each entry of nibbles
     * is the 4-bit spelling of its own index.
     */
    private fun nibbleAt(n: Int, shift: Int): String = nibbles[n ushr shift and 0x0F]
}
