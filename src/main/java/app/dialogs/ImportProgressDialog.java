/*
 * Shows import progress as a count, a percentage and a progress bar against a fixed total. The
 * caller assigns the view fields and total before the dialog is created, since onCreate writes the
 * total into totalView.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

public final class ImportProgressDialog extends Dialog {
    public TextView countView;
    public TextView percentView;
    public ProgressBar progressBar;
    public int total;
    public TextView totalView;

    public void updateProgress(int count) {
        int percent = 0;
        if (this.total > 0) {
            // Integer division rounds down: count 37 of total 150 gives 3700 / 150 = 24, and a
            // total of 0 keeps the percent at 0.
            percent = (count * 100) / this.total;
        }
        this.countView.setText(String.valueOf(count));
        this.percentView.setText(String.format(Locale.getDefault(), "%2d %%", percent));
        this.progressBar.setProgress(percent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.totalView.setText(String.valueOf(this.total));
    }

    public ImportProgressDialog(Context context) {
        super(context);
    }
}
