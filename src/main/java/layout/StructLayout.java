/*
 * Describes a struct as a name token plus an ordered list of Member objects. Size, alignment and
 * offsets come from walking that list in order. Size and alignment are plain sums over the
 * members' layouts, with nothing added between members.
 */
package layout;

import lexer.Token;
import java.util.List;
import semantic.Member;

public final class StructLayout extends AbstractLayout {
    private final Token name;
    private final List members;

    @Override
    public final int getSize() {
        int sum = 0;
        for (Member member : (Iterable<Member>) this.members) {
            sum += member.getLayout().getSize();
        }

        return sum;
    }

    @Override
    public final int offsetOf(int offset) {
        // Walks the members in order, adding each member's offsetOf for the remaining offset and
        // then subtracting that member's alignment. The walk stops once the remainder is zero or
        // below. For example, with offset 6 and two members of alignment 4, the first adds its
        // offsetOf(6) and leaves 2, then the second adds its offsetOf(2) and leaves -2, which ends
        // the loop.
        int result = 0;
        int rest = offset;

        for (Member member : (List<Member>) members) {
            result += member.getLayout().offsetOf(rest);
            rest -= member.getLayout().getAlignment();
            if (rest <= 0) {
                break;
            }
        }
        return result;
    }

    @Override
    public final int getAlignment() {
        int sum = 0;
        for (Member member : (Iterable<Member>) this.members) {
            sum += member.getLayout().getAlignment();
        }

        return sum;
    }

    // Tags are compared by reference, not by content.
    public final Member findMember(Token name) {
        Object result = null;

        for (Object element : this.members) {
            Member member = (Member) element;
            boolean matches = member.getName().getTag() == name.getTag();
            if (matches) {
                result = element;
                break;
            }
        }
        // Null when no member matched; when several members share the tag, the first one wins.
        return (Member)
                result;

    }

    @Override
    public final String toString() {
        return "struct " + this.name;
    }

    public final Token getName() {
        return this.name;
    }

    public final List getMembers() {
        return this.members;
    }

    public StructLayout(Token name, List members) {
        this.name = name;
        this.members = members;
    }
}
