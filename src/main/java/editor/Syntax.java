/*
 * Builds a fixed graph of CharKind states for C in the static initializer, and next steps through
 * it one character at a time. A state's own next map is tried first, then its otherwise state.
 * When both fail, the character starts a new token whose state comes from CODE. Each call also
 * resets the shared pending closer, so pendingInsert must be read before the following call.
 */
package editor;

import app.trie.PersistentHashMap;

import java.util.Arrays;
import java.util.List;

/**
 * The C highlighting machine. Keywords are a trie of states: each prefix state maps its next
 * letters to the longer prefix and every other identifier character to IDENTIFIER. Brackets in
 * strings and comments stay string and comment states.
 */
public final class Syntax {
    private static final List<String> KEYWORDS = Arrays.asList(("auto break case char const continue default do double else enum "
            + "extern float for goto if int long register restrict return short signed sizeof static struct switch throw "
            + "typedef union unsigned void volatile while").split(" "));

    private static final String LETTERS = "_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";

    public static final CharKind EDGE = new CharKind(true, 0);
    public static final CharKind SPACE = new CharKind(true, 0);
    public static final CharKind NEWLINE = new CharKind(true, 0);
    public static final CharKind OPEN_PAREN = new CharKind(true, 0);
    public static final CharKind CLOSE_PAREN = new CharKind(true, 0);
    public static final CharKind OPEN_BRACKET = new CharKind(true, 0);
    public static final CharKind CLOSE_BRACKET = new CharKind(true, 0);
    public static final CharKind OPEN_BRACE = new CharKind(true, 0);
    public static final CharKind CLOSE_BRACE = new CharKind(true, 0);

    private static final CharKind OPERATOR = new CharKind(true, 0);
    private static final CharKind SLASH = new CharKind(true, 0);
    private static final CharKind IDENTIFIER_START = new CharKind(true, 0);
    private static final CharKind IDENTIFIER = new CharKind(false, 0);
    private static final CharKind NUMBER_START = new CharKind(true, 4);
    private static final CharKind NUMBER = new CharKind(false, 4);
    private static final CharKind LINE_COMMENT = new CharKind(false, 2);
    private static final CharKind BLOCK_COMMENT = new CharKind(false, 2);
    private static final CharKind BLOCK_STAR = new CharKind(false, 2);
    private static final CharKind COMMENT_END = new CharKind(false, 2);

    private static final PersistentHashMap WORD = PersistentHashMap.empty().putKeys(chars(LETTERS + DIGITS), IDENTIFIER);
    private static final PersistentHashMap CODE;
    /**
     * Openers that make next report a closer; '{' is not among them.
     */
    private static final PersistentHashMap PAIRS = PersistentHashMap.of('(', ")").put('[', "]").put('"', "\"").put('\'', "'");

    /**
     * Static, so every Syntax instance shares it and each next call overwrites it.
     */
    private static String pending = "";

    static {
        IDENTIFIER_START.next = WORD;
        IDENTIFIER.next = WORD;
        // Letters and '.' continue a number, so 0x1F and 1.5e3 each stay a single number token.
        NUMBER_START.next = PersistentHashMap.empty().putKeys(chars(LETTERS + DIGITS + "."), NUMBER);
        NUMBER.next = NUMBER_START.next;
        SLASH.next = PersistentHashMap.of('/', LINE_COMMENT).put('*', BLOCK_COMMENT);
        LINE_COMMENT.next = PersistentHashMap.of('\n', NEWLINE);
        LINE_COMMENT.otherwise = LINE_COMMENT;
        BLOCK_COMMENT.next = PersistentHashMap.of('*', BLOCK_STAR);
        BLOCK_COMMENT.otherwise = BLOCK_COMMENT;
        BLOCK_STAR.next = PersistentHashMap.of('*', BLOCK_STAR).put('/', COMMENT_END);
        BLOCK_STAR.otherwise = BLOCK_COMMENT;

        // withKeywords runs on the letter map before the other characters are added, because it
        // replaces only letters still mapped to IDENTIFIER_START.
        CODE = withKeywords("", PersistentHashMap.empty().putKeys(chars(LETTERS), IDENTIFIER_START))
                .putKeys(chars(DIGITS), NUMBER_START)
                .putFour(' ', '\t', '\r', '\f', SPACE).put('\n', NEWLINE)
                .put('(', OPEN_PAREN).put(')', CLOSE_PAREN).put('[', OPEN_BRACKET).put(']', CLOSE_BRACKET)
                .put('{', OPEN_BRACE).put('}', CLOSE_BRACE).put('/', SLASH)
                .put('"', literal('"')).put('\'', literal('\''));
    }

    /**
     * Boxes each character, so the keys are Characters, the type next looks them up with.
     */
    private static Object[] chars(String s) {
        Object[] keys = new Object[s.length()];

        for (int i = 0; i < keys.length; i++)
            keys[i] = s.charAt(i);
        return keys;
    }

    /**
     * Adds to map a state for each keyword that continues prefix by one letter.
     */
    private static PersistentHashMap withKeywords(String prefix, PersistentHashMap map) {
        for (String keyword : KEYWORDS) {
            if (keyword.length() > prefix.length() && keyword.startsWith(prefix)) {
                Character c = keyword.charAt(prefix.length());

                Object existing = map.get(c);

                // A letter that already has a prefix state is skipped, because the recursive call
                // for that prefix covers every keyword sharing it, as const and continue both do
                // under co.
                if (existing == IDENTIFIER || existing == IDENTIFIER_START) {
                    String longer = prefix + c;
                    // Only the first-letter state starts a token, and a state gets keyword style
                    // only when its prefix is a whole keyword. For int, i and in are plain and int
                    // is styled 1; intx falls back to IDENTIFIER and is plain.
                    CharKind state = new CharKind(prefix.isEmpty(), KEYWORDS.contains(longer) ? 1 : 0);
                    state.next = withKeywords(longer, WORD);
                    map = map.put(c, state);
                }
            }
        }
        return map;
    }

    /**
     * The states of a string or char literal opened by quote: an unescaped newline ends it.
     */
    private static CharKind literal(char quote) {
        CharKind start = new CharKind(true, 3);
        CharKind inside = new CharKind(false, 3);
        CharKind escape = new CharKind(false, 3);
        CharKind end = new CharKind(false, 3);

        // A matching quote ends the literal, a backslash escapes the next character, and a newline
        // leaves the literal.
        start.next = PersistentHashMap.of(quote, end).put('\\', escape).put('\n', NEWLINE);
        start.otherwise = inside;
        inside.next = start.next;
        inside.otherwise = inside;
        // escape has no next entries, so whatever follows a backslash, even the quote, continues
        // the literal.
        escape.otherwise = inside;
        return start;
    }

    public final CharKind initialState() {
        return EDGE;
    }

    /**
     * Also sets pendingInsert: a character that starts a token in code may open a pair.
     */
    public final CharKind next(CharKind state, char c) {
        Character key = c;
        CharKind kind = (CharKind) state.next.get(key);
        // Cleared first, so a character that continues the current token reports no closer.
        pending = "";

        if (kind != null)
            return kind;
        if (state.otherwise != null)
            return state.otherwise;

        // Only a character that starts a new token opens a pair, so a '(' inside a string or
        // comment, or a closing quote, adds nothing.
        String pair = (String) PAIRS.get(key);
        if (pair != null)
            pending = pair;

        kind = (CharKind) CODE.get(key);
        // Characters missing from CODE, such as + or ;, each become a one-character OPERATOR
        // token.
        return kind != null ? kind : OPERATOR;
    }

    /**
     * 0 plain, 1 keyword, 2 comment, 3 string or char literal, 4 number; the token's last state
     * decides.
     */
    public final int styleOf(CharKind before, CharKind last) {
        // before is unused; only the last state's style counts.
        return last.style;
    }

    /**
     * The text that the character given to the last next call inserts after the cursor.
     */
    public static String pendingInsert() {
        return pending;
    }
}
