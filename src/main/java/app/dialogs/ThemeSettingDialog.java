/*
 * Lets the user pick a red or a blue theme, with a check mark on the current choice. The
 * constructor loads the stored choice from the "add_expense_theme" preference and keeps the
 * listener. onCreate finds the two colour buttons and the OK button, gives each a
 * SelectionClickListener with its own action code, and draws the first check mark through
 * refreshSelection.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.selnoren.exnote.travel.R;

public final class ThemeSettingDialog extends Dialog {
    public final ThemeChangeListener listener;
    public ImageButton redButton;
    public ImageButton blueButton;
    public boolean expenseThemeEnabled;

    public ThemeSettingDialog(Context context, ThemeChangeListener listener) {
        super(context);
        this.setContentView(R.layout.dialog_theme_setting);
        this.setCancelable(true);
        this.listener = listener;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(com.selnoren.exnote.travel.Common.getAppContext());
        // Read once, at construction. The default of false means red is checked when the key has
        // never been written.
        this.expenseThemeEnabled = prefs.getBoolean("add_expense_theme", false);
    }

    /**
     * Needs onCreate to have run, since the buttons are null until then. Exactly one button shows
     * the check mark: blue when expenseThemeEnabled is true, red otherwise.
     */
    public final void refreshSelection() {
        if (this.expenseThemeEnabled) {
            this.blueButton.setImageResource(R.drawable.ic_check_white_24);
            this.redButton.setImageDrawable(null);
        } else {
            this.redButton.setImageResource(R.drawable.ic_check_white_24);
            this.blueButton.setImageDrawable(null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.redButton = this.findViewById(R.id.imageButtonRed);
        this.blueButton = this.findViewById(R.id.imageButtonBlue);
        // Action codes 0 and 1 belong to the two colour buttons and 2 to OK, all handled by the
        // same SelectionClickListener type.
        this.redButton.setOnClickListener(new SelectionClickListener(this, 0));
        this.blueButton.setOnClickListener(new SelectionClickListener(this, 1));
        ((Button) this.findViewById(R.id.btn_okay)).setOnClickListener(new SelectionClickListener(this, 2));
        this.refreshSelection();
    }
}
