package app.export;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.selnoren.exnote.travel.TransactionAddActivity;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TransactionAddActivity t;
    public final View rv;

    public KeyboardVisibilityListener(TransactionAddActivity transaction, LinearLayout rootView) {
        this.t = transaction;
        this.rv = rootView;
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        View view = rv;
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;
        TransactionAddActivity activity = this.t;
        int k = activity.lastKeypadHeight;
        int change = Math.abs(keypadHeight - k);
        activity.lastKeypadHeight = keypadHeight;
        if (activity.keypadOffset == -1) {
            activity.keypadOffset = screenHeight - r.bottom;
        }
        int height = keypadHeight - activity.keypadOffset;
        if (change > 10) {
            if (height > 100) TransactionAddActivity.setPanelHeight(this.t, height);
            else TransactionAddActivity.setPanelHeight(this.t, activity.defaultPanelHeight);
        }
    }
}
