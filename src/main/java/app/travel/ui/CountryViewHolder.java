/*
 * Caches the flag, label and check box of one currency row in mode 0 of CountryAndReportAdapter.
 * It passes row taps to ClickHandler with code 12, along with this holder and its adapter. The
 * country field is assigned on each bind.
 */
package app.travel.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.backup.CountryCurrency;
import app.widget.ClickHandler;

import com.selnoren.exnote.travel.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CountryViewHolder extends RecyclerView.ViewHolder {

    public final ImageView flag;
    public final TextView name;
    public final CheckBox checkBox;
    public CountryCurrency country;
    public final CountryAndReportAdapter adapter;

    public CountryViewHolder(CountryAndReportAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        flag = itemView.findViewById(R.id.imageView);
        name = itemView.findViewById(R.id.textView);
        checkBox = itemView.findViewById(R.id.checkBox);

        // Clipping to the outline makes the flag image follow the shape of the view's background
        // outline.
        flag.setClipToOutline(true);
        // The check box starts hidden; binding shows it only on the selected currency.
        checkBox.setVisibility(View.GONE);

        itemView.setOnClickListener(new ClickHandler(12, this, adapter));
    }
}
