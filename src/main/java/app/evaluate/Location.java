/*
 * An immutable pointer to one offset inside an Allocation, read under a Layout. plus and minus
 * build new Locations with the same segment and type, shifted in the offset.
 */
package app.evaluate;

import java.util.Objects;

import layout.Layout;

/**
 * A slot of an Allocation, seen as the given type; it is its own address.
 */
public final class Location {
	private final Allocation segment;
	private final int offset;
	private final Layout type;

	public Allocation getSegment() {
		return this.segment;
	}

	public int getOffset() {
		return this.offset;
	}

	public Layout getType() {
		return this.type;
	}

	public Location getAddress() {
		return this;
	}

	public Location plus(int offset) {
		return new Location(this.segment, this.offset + offset, this.type);
	}

	public Location minus(int offset) {
		return new Location(this.segment, this.offset - offset, this.type);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location)) {
			return false;
		}
		Location other = (Location) o;
		// The segment is compared by identity, the offset numerically and the type with equals, so
		// Locations into two distinct Allocation objects never match.
		return this.segment == other.segment && this.offset == other.offset && this.type.equals(other.type);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.segment, this.offset, this.type);
	}

	@Override
	public String toString() {
		// The segment is left out of the text.
		return "Location(offset=" + this.offset + ", type=" + this.type + ")";
	}

	public Location(Allocation segment, int offset, Layout type) {
		this.segment = segment;
		this.offset = offset;
		this.type = type;
	}
}
