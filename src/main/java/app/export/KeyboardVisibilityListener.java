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
        int k = activity.j0;
        int change = Math.abs(keypadHeight - k);
        activity.j0 = keypadHeight;
        if (activity.k0 == -1) {
            activity.k0 = screenHeight - r.bottom;
        }
        int height = keypadHeight - activity.k0;
        if (change > 10) {
            if (height > 100) TransactionAddActivity.r(this.t, height);
            else TransactionAddActivity.r(this.t, activity.i0);
        }
    }
}
