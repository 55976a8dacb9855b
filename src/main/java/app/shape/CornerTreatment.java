/*
 * Resets the shape path with size times interpolation, 180 and 90, then draws a line to the point
 * (size times interpolation, 0); with size 10 and interpolation 0.5 that point is (5, 0).
 */
package app.shape;

public final class CornerTreatment extends com.bumptech.glide.c_2 {
   @Override
   public final void q(float interpolation, float size, ShapePath path) {
      path.reset(size * interpolation, 180.0F, 90.0F);
      double sin = Math.sin(Math.toRadians(90.0D));
      float x = (float)(sin * (double)size * (double)interpolation);
      sin = Math.sin(Math.toRadians(0.0D));
      float y = (float)(sin * (double)size * (double)interpolation);
      path.lineTo(x, y);
   }
}
