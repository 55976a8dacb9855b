/*
 * Handles clicks on the controls of a UCropActivity, with index choosing the action. Index 0
 * applies the aspect ratio of a tapped tile and selects it, 1 rotates the image back to zero, and
 * 2 turns it by 90 degrees. Any other index hands the view id to activity.t when the view is not
 * already selected. The rotation cases report the new angle through the listener stored on
 * activity.P, which must be a ScaleTextUpdater.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;
import cropview.AspectRatioSetter;
import cropview.ScaleChangeListener;
import java.util.Iterator;
import java.util.Locale;

public final class ControlClickListener implements View.OnClickListener {
   public final int index;
   public final UCropActivity activity;

   public ControlClickListener(UCropActivity activity, int i) {
      this.index = i;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int i = this.index;
      UCropActivity activity = this.activity;
      AspectRatioTextView ratioTextView;
      switch (i){
         case 0:
            AspectRatioSetter cropAndSaveImpl = activity.P;
            ratioTextView = (AspectRatioTextView)((ViewGroup)view).getChildAt(0);
            // A tap on an already selected tile swaps r and s and sets p to the new r over the new
            // s, so r 4 and s 3 give p 0.75. A p of 0 skips the swap.
            if (view.isSelected()) {
               float aspectRatioX = ratioTextView.p;
               float aspectRatioY;
               if (aspectRatioX != 0.0F) {
                  aspectRatioY = ratioTextView.r;
                  ratioTextView.r = ratioTextView.s;
                  ratioTextView.s = aspectRatioY;
                  ratioTextView.p = ratioTextView.r / aspectRatioY;
               }


               ratioTextView.n();
            }

            // The ratio is applied whether or not it flipped, and then the image is refitted to
            // the crop bounds.
            cropAndSaveImpl.setTargetAspectRatio(ratioTextView.p);
            activity.P.setImageToWrapCropBounds(true);
            // Selection is read before it changes, so only a first tap updates the tiles in
            // activity.X, leaving this view as the only selected one.
            if (!view.isSelected()) {
               Iterator iterator = activity.X.iterator(); //initialise pointer to list iterator
               while (iterator.hasNext()) {
                  ViewGroup viewGroup = (ViewGroup)iterator.next();  //get next item in list
                  viewGroup.setSelected(viewGroup == view);
               }
            }
         return;
         case 1: {
         GestureCropImageView gestureCropImageView = activity.P;
         // Rotating by the negative of the current angle about the centre of the crop rectangle
         // brings the image back to 0 degrees.
         float angle = -gestureCropImageView.getCurrentAngle();
         RectF cropRect = gestureCropImageView.x;
         float centerX = cropRect.centerX();
         float centerY = cropRect.centerY();
         if (angle != 0.0F) {
            Matrix matrix = gestureCropImageView.l;
            matrix.postRotate(angle, centerX, centerY);
            gestureCropImageView.setImageMatrix(matrix);
            ScaleChangeListener listener = gestureCropImageView.o;
            if (listener != null) {
               float[] values = gestureCropImageView.k;
               matrix.getValues(values);
               // values[1] and values[0] are the matrix's skew-x and scale-x entries, so negating
               // their atan2 gives the rotation angle; after a reset the text reads 0.0°.
               double skew = values[1];
               matrix.getValues(values);
               // radians to degrees
               float degrees = (float) -(Math.atan2(skew, values[0]) * 57.29577951308232);
               // The listener is cast to ScaleTextUpdater to reach its activity, so any other
               // listener type throws ClassCastException here.
               TextView angleText = ((ScaleTextUpdater) listener).activity.Y;
               if (angleText != null) {
                  angleText.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(degrees)));
               }
            }
         }
         activity.P.setImageToWrapCropBounds(true);
         return;
         }
         case 2: {
         GestureCropImageView gestureCropImageView2 = activity.P;
         // The angle is fixed at 90, so the non-zero check always passes and each click turns the
         // image 90 degrees about the crop centre.
         float angle = 90;
         RectF cropRect = gestureCropImageView2.x;
         float centerX = cropRect.centerX();
         float centerY = cropRect.centerY();
         if (angle != 0.0F) {
            Matrix matrix = gestureCropImageView2.l;
            matrix.postRotate(angle, centerX, centerY);
            gestureCropImageView2.setImageMatrix(matrix);
            ScaleChangeListener listener = gestureCropImageView2.o;
            if (listener != null) {
               float[] values = gestureCropImageView2.k;
               matrix.getValues(values);
               double skew = values[1];
               matrix.getValues(values);
               // radians to degrees
               float degrees = (float) -(Math.atan2(skew, values[0]) * 57.29577951308232);
               TextView angleText = ((ScaleTextUpdater) listener).activity.Y;
               if (angleText != null) {
                  angleText.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(degrees)));
               }
            }
         }
         activity.P.setImageToWrapCropBounds(true);
         return;
         }
         default:
            // Taps on an already selected control do nothing.
            if (!view.isSelected()) {
               int viewId = view.getId();
               Bitmap.CompressFormat compressFormat = UCropActivity.h0;
               activity.t(viewId);
            }


      }
   }
}
