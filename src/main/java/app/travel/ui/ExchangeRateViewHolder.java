package app.travel.ui;

import android.view.View;
import android.widget.TextView;

import h1.k1;

/**
 * Both views stay null until the adapter assigns them after creation.
 */
public final class ExchangeRateViewHolder extends k1 {

    public TextView title;
    public TextView value;

    public ExchangeRateViewHolder(View view) {
        super(view);
    }
}
