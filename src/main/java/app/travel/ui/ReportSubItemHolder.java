package app.travel.ui;

import android.view.View;
import android.widget.TextView;

import h1.k1;

/**
 * Both views stay null until ExchangeRateAdapter assigns them after creation.
 */
public final class ReportSubItemHolder extends k1 {

    public TextView title;
    public TextView amount;

    public ReportSubItemHolder(View itemView) {
        super(itemView);
    }
}
