/*
 * Action dialog with two modes, chosen by the constructor. Mode 1, opened from TravelActivity, is
 * a menu with edit, delete and close buttons under a title and subtitle. Mode 0, opened from
 * ReorderTravelsActivity with a CategoryEditHost, offers delete or exclude. In mode 1, firstView
 * and secondView carry the title and subtitle strings until onCreate shows them; in mode 0,
 * onCreate replaces them with the two buttons. Each mode sends its action buttons through one
 * shared DialogClickListener, with action 3 in mode 1 and 1 in mode 0.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.ReorderTravelsActivity;
import com.selnoren.exnote.travel.TravelActivity;

import app.export.TravelActionListener;
import app.category.CategoryEditHost;

public final class TravelActionDialog extends Dialog {
    public final int mode;
    /**
     * The TravelActionListener in mode 1, the ReorderTravelsActivity in mode 0.
     */
    public final Object source;
    /**
     * The tag string in mode 1, the CategoryEditHost in mode 0.
     */
    public final Object payload;
    public Object firstView;
    public Object secondView;

    public TravelActionDialog(TravelActivity activity, String tag, String titleText, String subtitleText, TravelActionListener listener) {
        super(activity);
        this.mode = 1;

        this.setContentView(R.layout.dialog_transaction_menu);
        this.setCancelable(true);

        this.payload = tag;
        this.firstView = titleText;
        this.secondView = subtitleText;
        this.source = listener;
    }

    public TravelActionDialog(ReorderTravelsActivity context, CategoryEditHost host) {
        super(context);
        this.mode = 0;

        this.source = context;
        this.payload = host;

        // Mode 0 drops the title bar before setting content, fills the screen with a transparent
        // window background, and closes on an outside tap or the back key.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_delete_travel_from_folder);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (this.mode) {
            case 0:
                super.onCreate(savedInstanceState);

                // Overwrites the fields with the delete and exclude buttons; in this mode they
                // never held strings.
                this.firstView = this.findViewById(R.id.btnDelete);
                this.secondView = this.findViewById(R.id.btnExclude);

                // Wire up identifiers for click handling (1 = delete, 0 = exclude)
                ((Button) this.firstView).setTag(1);
                ((Button) this.secondView).setTag(0);

                // One listener instance serves both buttons; the 1 and 0 tags set above are the
                // only difference between them.
                View.OnClickListener listener = new DialogClickListener(this, 1);
                ((Button) this.firstView).setOnClickListener(listener);
                ((Button) this.secondView).setOnClickListener(listener);
                break;
            default:
                super.onCreate(savedInstanceState);

                Button editBtn = this.findViewById(R.id.btn_edit);
                Button deleteBtn = this.findViewById(R.id.btn_delete);
                Button closeBtn = this.findViewById(R.id.btn_close);

                // Tag both action buttons with the payload
                editBtn.setTag(this.payload);
                deleteBtn.setTag(this.payload);

                // Edit and delete share one listener and carry the same tag, so they differ only
                // by which view is clicked.
                View.OnClickListener sharedClick = new DialogClickListener(this, 3);
                editBtn.setOnClickListener(sharedClick);
                deleteBtn.setOnClickListener(sharedClick);
                // Close is handled inline and never reaches DialogClickListener.
                closeBtn.setOnClickListener(v -> dismiss());

                TextView title = this.findViewById(R.id.txtv_title);
                TextView desc = this.findViewById(R.id.txtv_subtitle);

                // These casts hold only in mode 1, where the fields still hold the constructor's
                // strings.
                title.setText((String) this.firstView);
                desc.setText((String) this.secondView);
                break;
        }
    }
}
