package app.dialogs;

import app.swipe.SwipeEvent;
import app.swipe.SwipeListener;

public final class SwitcherSwipeListener implements SwipeListener {
    public final DateTimePickerDialog dialog;

    public SwitcherSwipeListener(DateTimePickerDialog outer) {
        this.dialog = outer;
    }

    public final void onSwipe(SwipeEvent e) {
        DateTimePickerDialog dlg = this.dialog;
        // Direction 0 advances to the next view, and any other value goes back.
        if (e.direction == 0) {
            dlg.viewSwitcher.showNext();
        } else {
            dlg.viewSwitcher.showPrevious();
        }
    }
}
