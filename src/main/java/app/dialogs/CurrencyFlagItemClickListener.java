package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.k_2;

import com.bumptech.glide.f_2;

public final class CurrencyFlagItemClickListener implements AdapterView.OnItemClickListener {
    public final OptionPickerDialog dialog;

    public CurrencyFlagItemClickListener(OptionPickerDialog dialog){
        this.dialog = dialog;
    }

    /**
     * Relies on owner being a k_2 whose b is an IconEditor, and on options being a String[].
     * Otherwise the casts throw.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        k_2 callback = (k_2) dialog.owner;
        String iconCode = ((String[]) dialog.options)[position];
        IconEditor editor = (IconEditor) callback.b;
        int iconResId = f_2.L(editor.context, iconCode);
        editor.iconImage.setImageResource(iconResId);
        editor.iconName = iconCode;
        // Lets the editor tell a picked icon from its initial one.
        editor.iconChanged = true;
        dialog.dismiss();
    }

}
