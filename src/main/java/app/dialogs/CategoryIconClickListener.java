/*
 * Handles a tap in the icon picker by copying the chosen option string into the category editor
 * that owns the dialog, then closing the picker.
 */
package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.selnoren.exnote.travel.Common;

public final class CategoryIconClickListener implements AdapterView.OnItemClickListener {
    public final OptionPickerDialog dialog;

    public CategoryIconClickListener(OptionPickerDialog dialog){
        this.dialog = dialog;
    }

    /**
     * Relies on owner being the CategoryEditDialog, and on options being a String[].
     * Otherwise the casts throw.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String iconCode = ((String[]) dialog.options)[position];
        CategoryEditDialog editor = (CategoryEditDialog) dialog.owner;
        int iconResId = Common.getResId(editor.ownerActivity, iconCode);
        editor.iconButton.setImageResource(iconResId);
        // The icon is stored by its string name, not its resource id, and changed marks the edit
        // as needing to be saved.
        editor.iconName = iconCode;
        editor.changed = true;
        dialog.dismiss();
    }

}
