/*
 * Wraps another edge and adds a fixed offset to its value, never returning less than zero. Nested
 * offsets are collapsed when the object is built, so equality and hashing compare one base edge
 * and one total offset.
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetEdge implements ShapeEdge {
   public final ShapeEdge edge;
   public final float offset;

   public OffsetEdge(float offset, ShapeEdge edge) {
      // Flatten nested offsets so the stored edge is never an OffsetEdge itself.
      while(edge instanceof OffsetEdge) {
         // Example: an offset of 2 around an offset of 3 around edge e stores e with an offset of
         // 5.
         offset += ((OffsetEdge)edge).offset;
         edge = ((OffsetEdge)edge).edge;
      }

      this.edge = edge;
      this.offset = offset;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof OffsetEdge)) {
         return false;
      } else {
         OffsetEdge that = (OffsetEdge)other;
         return this.edge.equals(that.edge) && this.offset == that.offset;
      }
   }

   @Override
   public final float getEdgeValue(RectF bounds) {
      // Example: a base value of 4 with an offset of -6 gives 0, not -2.
      return Math.max(0.0F, this.edge.getEdgeValue(bounds) + this.offset);
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.edge, this.offset});
   }
}
