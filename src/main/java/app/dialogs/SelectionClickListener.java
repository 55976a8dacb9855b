/*
 * Drives the theme-setting dialog. Actions 0 and 1 set the expense theme flag off or on, redraw
 * the selection and report the change to the listener at once. Any other action confirms the
 * current flag to the listener and dismisses.
 */
package app.dialogs;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
    public final int action;
    public final ThemeSettingDialog dialog;

    public SelectionClickListener(ThemeSettingDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                dialog.expenseThemeEnabled = false;
                dialog.refreshSelection();
                dialog.listener.onThemeChanged(false);
                return;
            case 1:
                dialog.expenseThemeEnabled = true;
                dialog.refreshSelection();
                dialog.listener.onThemeChanged(true);
                return;
            default:
                dialog.listener.onThemeConfirmed(dialog.expenseThemeEnabled);
                dialog.dismiss();
                return;
        }
    }
}
