/*
 * Caches the views of one report section: the coloured circle, icon, title, total and a nested
 * RecyclerView for per-currency totals. CountryAndReportAdapter fills them in mode 1. Taps on the
 * section go to ClickHandler with code 14, along with this holder and the adapter.
 */
package app.travel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.RateItem;
import app.widget.ClickHandler;

import com.selnoren.exnote.travel.R;

public final class ReportSectionHolder extends RecyclerView.ViewHolder {

    public final ImageView circle, icon;
    public final TextView sectionTitle;
    public final TextView amount;
    public final RecyclerView recyclerView;
    public RateItem section;
    public final CountryAndReportAdapter adapter;

    public ReportSectionHolder(CountryAndReportAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        circle = itemView.findViewById(R.id.imgvCircle);
        icon = itemView.findViewById(R.id.imgvIcon);
        sectionTitle = itemView.findViewById(R.id.txtvSectionTitle);
        amount = itemView.findViewById(R.id.txtvAmount);
        // The nested list gets its layout manager and adapter during each bind, not here.
        recyclerView = itemView.findViewById(R.id.recyclerView);

        itemView.setOnClickListener(new ClickHandler(14, this, adapter));
    }
}
