/*
 * Handles clicks in the backup-file option dialog. Action 0 passes the clicked button's Integer
 * tag to the dialog host, which must be a CategoryEditHost, then dismisses; any other action only
 * dismisses.
 */
package app.dialogs;

import android.view.View;

import app.category.CategoryEditHost;

public final class OptionClickListener implements View.OnClickListener {
    public final int action;
    public final MultiModeDialog dialog;

    public OptionClickListener(MultiModeDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((CategoryEditHost) dialog.host).onOptionSelected(((Integer) view.getTag()).intValue());
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
