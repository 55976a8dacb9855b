/*
 * Caches the views of one travel row for TravelAdapter and wires its taps. A tap on the row goes
 * to an ItemClickListener with mode 2. Only in layout style 4, the checklist layout, is the
 * checkbox looked up. Its taps go to the adapter through a ClickHandler with action number 18.
 * travel is set on each bind, even when the bind stops early because the item is invalid.
 */
package app.travel.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnoren.exnote.travel.R;

import com.selnoren.exnote.travel.model.Travel;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.ClickHandler;

public final class TravelViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imgCover;
    public final TextView titleText;
    public final TextView dateText;
    public final LinearLayout flagsLayout;
    public final ImageView imgFolder;
    public final TextView amountText;
    /**
     * Not final because it is assigned only for style 4. For every other style it stays null, and
     * TravelAdapter checks for that before using it.
     */
    public CheckBox checkBox;
    public final TravelAdapter adapter;
    public Travel travel;

    public TravelViewHolder(TravelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        imgCover = view.findViewById(R.id.imageView);
        titleText = view.findViewById(R.id.txtvTitle);
        dateText = view.findViewById(R.id.txtvDate);
        flagsLayout = view.findViewById(R.id.flagsLayout);
        imgFolder = view.findViewById(R.id.imgvFolder);
        amountText = view.findViewById(R.id.txtvAmount);
        // The style is read from the adapter at construction, so changing layoutStyle later does
        // not add or remove the checkbox on holders already created.
        if (adapter.layoutStyle == 4) {
            checkBox = view.findViewById(R.id.checkBox);
            this.checkBox.setOnClickListener(new ClickHandler(18, this, adapter));
        }
        view.setOnClickListener(new ItemClickListener(this, view, 2));
    }
}
