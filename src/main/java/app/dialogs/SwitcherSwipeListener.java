/*
 * Keeps DateTimePickerDialog's ViewSwitcher in step with its TabLayout and reacts only to
 * selection changes. Unselect and reselect do nothing, so tapping the current tab does not move
 * the switcher.
 */
package app.dialogs;

import com.google.android.material.tabs.TabLayout;

public final class SwitcherSwipeListener implements TabLayout.OnTabSelectedListener {
    public final DateTimePickerDialog dialog;

    public SwitcherSwipeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    public final void onTabSelected(TabLayout.Tab tab) {
        DateTimePickerDialog dlg = this.dialog;
        // Tab 0 advances to the next view, and any other tab goes back.
        if (tab.getPosition() == 0) {
            dlg.viewSwitcher.showNext();
        } else {
            dlg.viewSwitcher.showPrevious();
        }
    }

    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
