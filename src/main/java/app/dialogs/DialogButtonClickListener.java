/*
 * Routes MultiModeDialog button clicks to the host activity. Action 0 sends code 1 and action 1
 * sends code 2 through ActivityRef.onDialogAction; any other action only dismisses. The host must
 * implement ActivityRef.
 */
package app.dialogs;

import android.view.View;

import app.travel.ui.ActivityRef;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final MultiModeDialog dialog;
    public final int action;

    public DialogButtonClickListener(MultiModeDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MultiModeDialog dlg = this.dialog;
        switch (this.action) {
            case 0:
                ((ActivityRef) dlg.host).onDialogAction(dlg, 1);
                break;
            case 1:
                ((ActivityRef) dlg.host).onDialogAction(dlg, 2);
                break;
            default:
                dlg.dismiss();
                break;
        }

    }
}
