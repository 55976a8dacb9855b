/*
 * Holds the title and amount text views of one report sub-row, which ExchangeRateAdapter fills in.
 */
package app.travel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ReportSubItemHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView amount;

    public ReportSubItemHolder(View itemView) {
        super(itemView);
    }
}
