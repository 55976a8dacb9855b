/*
 * Holds the drawing settings of a shaped drawable as shared constant state: the shape model and
 * its cache, fill, stroke, ripple and tint colors, tint mode, alpha, scale, shadow offsets,
 * insets, padding and paint style. One constructor starts from defaults around a given model, and
 * the other copies an existing state. newDrawable builds a ShapedDrawable over this state, so the
 * drawables it creates read the same settings.
 */
package app.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import overlay.OverlayProvider;

public class ShapeState extends Drawable.ConstantState {
   public Rect padding;
   public int alpha;
   public float borderWidth;
   public ColorStateList fillTint;
   public ColorStateList rippleTint;
   public float scaleX;
   public float scaleY;
   public ShapeModel shapeModel;
   public OverlayProvider shapeCache;
   public ColorStateList strokeTint;
   public ColorStateList tintList;
   public PorterDuff.Mode tintMode;
   public float shadowRadius = 0.0F;

   public int insetTop = 0;
   public int insetRight = 0;
   public int insetLeft = 0;
   public boolean fillAllowed = false;
   public Paint.Style paintStyle;
   public float shadowDy = 0.0F;
   public int insetBottom = 0;
   public float shadowDx = 0.0F;

   /**
    * Starts from the defaults and then copies every field from the other state. Only padding is
    * copied into a new Rect, so the two states do not share it. The model, cache and color lists
    * stay shared references, and a null padding in the other state leaves padding null.
    */
   public ShapeState(ShapeState other) {
      scaleX = 1.0F;
      scaleY = 1.0F;
      alpha = 255;
      shadowDx = 0.0F;
      shadowDy = 0.0F;
      shadowRadius = 0.0F;
      insetLeft = 0;
      insetTop = 0;
      insetRight = 0;
      insetBottom = 0;
      fillAllowed = false;
      paintStyle = Paint.Style.FILL_AND_STROKE;
      fillTint = null;
      strokeTint = null;
      rippleTint = null;
      tintList = null;
      tintMode = PorterDuff.Mode.SRC_IN;
      padding = null;
      shapeModel = other.shapeModel;
      shapeCache = other.shapeCache;
      borderWidth = other.borderWidth;
      fillTint = other.fillTint;
      strokeTint = other.strokeTint;
      tintMode = other.tintMode;
      tintList = other.tintList;
      alpha = other.alpha;
      scaleX = other.scaleX;
      insetRight = other.insetRight;
      insetLeft = other.insetLeft;
      fillAllowed = other.fillAllowed;
      scaleY = other.scaleY;
      shadowDx = other.shadowDx;
      shadowDy = other.shadowDy;
      shadowRadius = other.shadowRadius;
      insetTop = other.insetTop;
      insetBottom = other.insetBottom;
      rippleTint = other.rippleTint;
      paintStyle = other.paintStyle;
      if(other.padding != null) {
         padding = new Rect(other.padding);
      }

   }

   /**
    * Defaults are scale 1, alpha 255 (fully opaque), no shadow, zero insets, fill-and-stroke
    * style, SRC_IN tint mode and no colors. borderWidth stays 0, and the shape cache starts empty.
    */
   public ShapeState(ShapeModel model) {
      scaleX = 1.0F;
      scaleY = 1.0F;
      alpha = 255;
      shadowDx = 0.0F;
      shadowDy = 0.0F;
      shadowRadius = 0.0F;
      insetLeft = 0;
      insetTop = 0;
      insetRight = 0;
      insetBottom = 0;
      fillAllowed = false;
      paintStyle = Paint.Style.FILL_AND_STROKE;
      fillTint = null;
      strokeTint = null;
      rippleTint = null;
      tintList = null;
      tintMode = PorterDuff.Mode.SRC_IN;
      padding = null;
      shapeModel = model;
      shapeCache = null;
   }

   @Override
   public final int getChangingConfigurations() {
      return 0;
   }

   @Override
   public Drawable newDrawable() {
      ShapedDrawable drawable = new ShapedDrawable(this);
      // The new drawable is flagged for update before it is returned.
      drawable.needsUpdate = true;
      return drawable;
   }
}
