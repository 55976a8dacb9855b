/*
 * One animator listener serves several unrelated owners, and the kind given at construction picks
 * which owner type it casts to and what reset it performs when an animation starts, ends or is
 * cancelled. Each callback switches on the same kind value. A kind with no case in a given
 * callback falls through to the adapter's empty default. Cancel is handled only for kind 0. It
 * clears the same two fields as the end path, so a cancelled overlay animation and a finished one
 * leave the layout in the same state.
 */
package app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import app.compat.DrawableTint;
import app.drawable.AnimatedDrawable;
import app.indicator.IndicatorAnimator;
import app.motion.SlideController;
import app.tint.TintCallback;
import app.tint.TintedView;
import app.transition.AnimatedElement;
import app.view.AnimatorHolder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The owner is held as a plain Object and cast inside each branch, so an owner whose class does
 * not match the kind raises ClassCastException at the first callback that handles that kind.
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {
    public AnimatorCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
	switch(kind) {
	case 0:
	ActionBarOverlayLayout actionbaroverlaylayout = (ActionBarOverlayLayout)owner;
        actionbaroverlaylayout.B = null;
        actionbaroverlaylayout.p = false;
	break;

	default:
	super.onAnimationCancel(animation);
	break;
	}
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch(kind) {
        case 0:
        ActionBarOverlayLayout actionbaroverlaylayout = (ActionBarOverlayLayout)owner;
        actionbaroverlaylayout.B = null;
        actionbaroverlaylayout.p = false;
        break;

	case 1:
	AnimatedElement slidingmenu = (AnimatedElement)owner;
        slidingmenu.finishAnimation();
        // The listener removes itself after finishing, so kind 1 reacts to this animator only
        // once, even if it is started again later.
        animation.removeListener(this);
        break;

	case 2:
	AnimatedDrawable chip = (AnimatedDrawable)owner;
        // The callback list is copied before iterating, so a callback that changes the original
        // list during the loop cannot cause a ConcurrentModificationException.
        for(Iterator iterator = (new ArrayList(chip.animationCallbacks)).iterator(); iterator.hasNext();) {
            TintCallback chipdrawable = (TintCallback)iterator.next();
            TintedView chipdrawablestate = chipdrawable.view;
            ColorStateList colorstatelist = chipdrawablestate.tintList;
            // At the end of the animation, the whole tint list is applied again, whereas the start
            // path sets one resolved color. Entries whose view has no tint list are skipped.
            if(colorstatelist != null)
            DrawableTint.setTintList(chip, colorstatelist);
        }
        break;

	case 3:
	HideBottomViewOnScrollBehavior hidebottomviewonscrollbehavior = (HideBottomViewOnScrollBehavior)owner;
        hidebottomviewonscrollbehavior.h = null;
        break;

	case 5:
	BottomSheetBehavior bottomsheetbehavior = (BottomSheetBehavior)owner;
        bottomsheetbehavior.J(5);
        // Layout is requested only while the reference still yields a view. Otherwise, the state
        // call above still runs but nothing is laid out again.
        if(bottomsheetbehavior.U != null && bottomsheetbehavior.U.get() != null)
        ((View)bottomsheetbehavior.U.get()).requestLayout();
        break;

	case 6:
	androidx.activity.j_2.z(owner);
	throw null;

	case 7:
	AnimatorHolder callback = (AnimatorHolder)owner;
        // The field is cleared only when the ending animator is the stored one, so an older
        // animator that ends after a newer one was stored does not wipe the newer reference.
        if(((ValueAnimator) (callback.runningAnimator)) == animation) {
        callback.runningAnimator = null;
        }
        break;

	case 8:
	SlideController callback1 = (SlideController)owner;
        // Both the view's translation and the controller's tracked offset go back to zero, so the
        // two stay in step.
        callback1.view.setTranslationY(0.0F);
        callback1.updateOffset(0.0F);
        break;

	case 9:
	SideSheetBehavior sidesheetbehavior = (SideSheetBehavior)owner;
        sidesheetbehavior.x(5);
        if(sidesheetbehavior.p != null && sidesheetbehavior.p.get() != null)
        ((View)sidesheetbehavior.p.get()).requestLayout();
        break;

	case 10:
	IndicatorAnimator snackbar = (IndicatorAnimator)owner;
        // The state is reset before the animator starts again, so each run of kind 10 begins from
        // the same point.
        snackbar.resetState();
        snackbar.animator.start();
        break;

	case 11:
	ExpandableTransformationBehavior expandabletransformationbehavior = (ExpandableTransformationBehavior)owner;
        expandabletransformationbehavior.b = null;
        break;

	default:
	super.onAnimationEnd(animation);
	break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch(kind) { 
	case 2: 
	AnimatedDrawable chip = (AnimatedDrawable)owner;
        for(Iterator iterator = (new ArrayList(chip.animationCallbacks)).iterator(); iterator.hasNext();) {
            TintCallback chipdrawable = (TintCallback)iterator.next();
            TintedView chipdrawablestate = chipdrawable.view;
            ColorStateList colorstatelist = chipdrawablestate.tintList;
            if(colorstatelist != null)
            DrawableTint.setTint(chip, colorstatelist.getColorForState(chipdrawablestate.drawableState, colorstatelist.getDefaultColor()));
        }
	break;

	case 4:
	androidx.activity.j_2.z(owner);
	throw null;

	case 6:
	androidx.activity.j_2.z(owner);
	throw null;

	default:
	super.onAnimationStart(animation);
	break;
	}
    }

    /**
     * Selects the branch in every callback.
     */
    public final int kind;
    /**
     * The target of the branch chosen by kind. Its real class must match that kind.
     */
    public final Object owner;
}
