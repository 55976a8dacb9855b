/*
 * A dialog offering CSV, PDF and XLS export plus a close button. Each button gets an
 * ExportOptionClickListener with its own index, and that listener passes the choice to
 * exportListener.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selnoren.exnote.travel.R;

import app.export.TravelActionListener;

public final class ExportDialog extends Dialog {
    /**
     * Must be assigned before any export button is tapped, because the click listener calls it
     * without a null check.
     */
    public TravelActionListener exportListener;
    public Button csvButton, pdfButton, xlsButton;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // These lookups need a layout holding these ids to be set as content before onCreate runs.
        csvButton = findViewById(R.id.btnExportCSV);
        pdfButton = findViewById(R.id.btnExportPDF);
        xlsButton = findViewById(R.id.btnExportXLS);
        // While this button is hidden, option index 1 can't be reached from the screen.
        pdfButton.setVisibility(View.GONE);

        csvButton.setOnClickListener(new ExportOptionClickListener(this, 0));
        pdfButton.setOnClickListener(new ExportOptionClickListener(this, 1));
        xlsButton.setOnClickListener(new ExportOptionClickListener(this, 2));
        findViewById(R.id.btnClose).setOnClickListener(new ExportOptionClickListener(this, 3));
    }

    public ExportDialog(Context context) {
        super(context);
    }
}
