package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

import androidx.core.util.Consumer;

public final class CurrencyFlagItemClickListener implements AdapterView.OnItemClickListener {
    public final OptionPickerDialog dialog;

    public CurrencyFlagItemClickListener(OptionPickerDialog dialog){
        this.dialog = dialog;
    }

    /**
     * Relies on owner being the editor's icon callback, and on options being a String[].
     * Otherwise the casts throw.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String iconCode = ((String[]) dialog.options)[position];
        // The editor (CategoryEditDialog) shows the icon, keeps its name and marks itself changed.
        ((Consumer<String>) dialog.owner).accept(iconCode);
        dialog.dismiss();
    }

}
