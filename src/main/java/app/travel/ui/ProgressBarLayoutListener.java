/*
 * Sizes a budget row's progress text to match its spent share once the progress bar frame has been
 * measured. It registers as a global layout listener and removes itself on its first call, so each
 * registration runs once. It then scales the frame width by widthRatio and gives the text the
 * frame's full height.
 */
package app.travel.ui;

import android.view.ViewTreeObserver;

public final class ProgressBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BudgetViewHolder target;
    public final double widthRatio;
    public final double remainingAmount;

    public ProgressBarLayoutListener(BudgetViewHolder target, double widthRatio, double remainingAmount) {
        this.target = target;
        this.widthRatio = widthRatio;
        this.remainingAmount = remainingAmount;
    }

    @Override
    public final void onGlobalLayout() {
        this.target.progressBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = this.target.progressBarLayout.getWidth();
        int height = this.target.progressBarLayout.getHeight();
        // Example: a 400 px frame with widthRatio 0.25 gives a text width of 100.
        int widthScaled = (int) (width * this.widthRatio);
        // a negative remainder (overspent) makes the text span the full bar width
        int textWidth = !(this.remainingAmount < 0.0) ? widthScaled : width;
        this.target.progressText.getLayoutParams().width = textWidth;
        this.target.progressText.getLayoutParams().height = height;
        this.target.progressText.requestLayout();
    }
}
