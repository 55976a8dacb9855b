/*
 * Holds the title and rate text views of one exchange-rate row, which ExchangeRateAdapter fills
 * in.
 */
package app.travel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ExchangeRateViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView value;

    public ExchangeRateViewHolder(View view) {
        super(view);
    }
}
