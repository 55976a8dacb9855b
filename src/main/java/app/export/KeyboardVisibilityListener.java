/*
 * On each global layout pass, estimates the soft keyboard's height in TransactionAddActivity from
 * the window's visible frame and resizes the activity's panel to match. Its state lives in the
 * activity: lastKeypadHeight for detecting changes and keypadOffset as a baseline.
 */
package app.export;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.selnoren.exnote.travel.TransactionAddActivity;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TransactionAddActivity activity;
    public final View rootView;

    public KeyboardVisibilityListener(TransactionAddActivity activity, LinearLayout rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public final void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int screenHeight = rootView.getRootView().getHeight();
        // This is the height of the root view hidden below the visible frame; for example, a root
        // 2000 tall with frame bottom 1200 gives 800.
        int keypadHeight = screenHeight - visibleFrame.bottom;
        int change = Math.abs(keypadHeight - activity.lastKeypadHeight);
        activity.lastKeypadHeight = keypadHeight;
        // A value of -1 means unset. The first gap measured becomes the baseline, which is
        // subtracted from every later gap.
        if (activity.keypadOffset == -1) {
            activity.keypadOffset = screenHeight - visibleFrame.bottom;
        }
        int height = keypadHeight - activity.keypadOffset;
        // Changes of 10 pixels or less are ignored. For example, with offset 100 and gap 800 the
        // height is 700, which is over 100, so the panel becomes 700 tall. A height of 100 or less
        // restores defaultPanelHeight.
        if (change > 10) {
            if (height > 100) TransactionAddActivity.setPanelHeight(activity, height);
            else TransactionAddActivity.setPanelHeight(activity, activity.defaultPanelHeight);
        }
    }
}
