package app.travel.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.ExchangeRate;

import com.selnoren.exnote.travel.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

/**
 * Backs a RecyclerView in one of two modes chosen by the constructor's viewType. Mode 0 shows
 * ExchangeRate entries as a currency title with a rate. Any other value shows report sub-rows
 * built from HashMap entries, as used by CountryAndReportAdapter for each section's currency
 * totals. onCreateViewHolder picks the holder and layout from the same field, and it sets the
 * holders' text views right after building them, so holder fields are non-null by the time the
 * bind step runs.
 */
public final class ExchangeRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int viewType;
    public final ArrayList items;

    public ExchangeRateAdapter(ArrayList items, int viewType) {
        this.viewType = viewType;
        this.items = items;
        if (viewType == 1) {
            System.out.println(items);
        }
    }

    @Override
    public final int getItemCount() {
        // Both branches return the list size.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0:
                ExchangeRateViewHolder holder = (ExchangeRateViewHolder) viewHolder;
                ExchangeRate model = (ExchangeRate) items.get(position);
                if (model != null) {
                    // Currency.getInstance throws IllegalArgumentException for a code that is not
                    // a known ISO 4217 code, so currencyCode must be a valid code.
                    Currency fromCurrency = Currency.getInstance(model.currencyCode);
                    String fromTitle = fromCurrency.getCurrencyCode() + " - " + fromCurrency.getDisplayName();
                    Currency toCurrency = Currency.getInstance(fromCurrency.getCurrencyCode());

                    NumberFormat formatter = NumberFormat.getInstance();
                    // Up to five decimals are kept; for example, 0.0123456 shows as 0.01235 in an
                    // English locale.
                    formatter.setMaximumFractionDigits(5);
                    formatter.setCurrency(toCurrency);
                    // The model's prefix comes first, followed by a space and the formatted rate.
                    String rateString = model.prefix + " " + formatter.format(model.rate);

                    holder.title.setText(fromTitle);
                    holder.value.setText(rateString);
                }
                break;
            default:
                ReportSubItemHolder subItemHolder = (ReportSubItemHolder) viewHolder;
                HashMap<String, Object> dataItem = (HashMap) this.items.get(position);
                String code = (String) dataItem.get("code");
                String countryCode = (String) dataItem.get("countryCode");
                Number number = (Number) dataItem.get("value");
                // A missing value shows as zero instead of failing.
                double value = number != null ? number.doubleValue() : 0.0;

                // The locale's country sets grouping and symbol placement, while the explicit
                // currency sets the symbol. For example, code "USD", countryCode "US" and value
                // 1234.5 give "$1,234.50".
                NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", countryCode));
                formatter.setCurrency(Currency.getInstance(code));
                String amount = formatter.format(value);

                // Set into layout
                subItemHolder.title.setText(code);
                subItemHolder.amount.setText(amount);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (this.viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_rate, parent, false);
                ExchangeRateViewHolder holder = new ExchangeRateViewHolder(view);
                // The text views are looked up here, not in the holder's constructor, so a holder
                // built elsewhere would have null fields.
                holder.title = view.findViewById(R.id.txtvTitle);
                holder.value = view.findViewById(R.id.txtvValue);
                return holder;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_category_sub, parent, false);
                ReportSubItemHolder subItemHolder = new ReportSubItemHolder(view);
                subItemHolder.title = view.findViewById(R.id.txtvTitle);
                subItemHolder.amount = view.findViewById(R.id.txtvAmount);
                return subItemHolder;
        }
    }
}
