/*
 * Mutable value key for a tile, made from row, column and level. Because the fields can change,
 * changing a key after storing it in a hash map breaks lookup.
 */
package app.image;

public final class TileKey {
    public int row;
    public int column;
    public int level;

    public TileKey() {
    }

    @Override public int hashCode() {
        // Example: row 1, column 2, level 3 gives (1*31+2)*31+3 = 1026.
        int hashCode = row;
        hashCode = hashCode * 31 + column;
        hashCode = hashCode * 31 + level;
        return hashCode;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TileKey.class != obj.getClass()) {
            return false;
        }
        final TileKey tile = (TileKey) obj;
        if (row != tile.row) return false;
        if (column != tile.column) return false;
        return level == tile.level;
    }
}
