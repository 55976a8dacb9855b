/*
 * Lists days of spending, one section per ExpenseEntry, and gives each section its own nested list
 * of transactions. onBindViewHolder fills the day label, the long-form date and the
 * currency-formatted total. It then attaches a new ItemAdapter built with mode 7, which carries
 * the entry's items and the shared ItemActionListener. The ad area can appear only in the first
 * section, controlled by showAdOnFirstDay.
 */
package app.travel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.R;

import app.backup.ExpenseEntry;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList items;
    public final ItemActionListener listener;
    /**
     * Chooses the currency format for day totals. It is not final, so it can be changed; rows
     * already bound keep the old format until they are bound again.
     */
    public Locale locale;
    /**
     * When true, only position 0 shows the ad layout. Every other row hides it with GONE, which
     * also resets recycled rows.
     */
    public boolean showAdOnFirstDay;

    public TransactionAdapter(Context context, ArrayList items, Locale locale, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.locale = locale;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DaySectionViewHolder daySectionViewHolder = (DaySectionViewHolder)viewHolder;
        ExpenseEntry expenseEntry = (ExpenseEntry)this.items.get(position);
        if (this.showAdOnFirstDay && position == 0) {
            daySectionViewHolder.adLayout.setVisibility(View.VISIBLE);
        } else {
            daySectionViewHolder.adLayout.setVisibility(View.GONE);
        }
        // Both formatters are rebuilt on every bind, so a new locale takes effect on the next
        // bind.
        DateFormat dateFormat = android.text.format.DateFormat.getLongDateFormat(this.context);
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(this.locale);
        // A negative day number hides the day label (GONE) and blanks the bar (INVISIBLE keeps its
        // space).
        if (expenseEntry.dayNumber < 0) {
            daySectionViewHolder.dayText.setVisibility(View.GONE);
            daySectionViewHolder.barLayout.setVisibility(View.INVISIBLE);
        } else {
            daySectionViewHolder.dayText.setVisibility(View.VISIBLE);
            daySectionViewHolder.barLayout.setVisibility(View.VISIBLE);
            // Example: dayNumber 3 shows "DAY 3".
            daySectionViewHolder.dayText.setText("DAY " + expenseEntry.dayNumber);
        }
        String formattedDate = dateFormat.format(expenseEntry.date);
        String formattedAmount = currencyFormat.format(expenseEntry.amount);
        daySectionViewHolder.dateText.setText(formattedDate);
        daySectionViewHolder.amountText.setText(formattedAmount);
        RecyclerView recyclerView = daySectionViewHolder.transactionList;
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        // Clears any decorations left on a recycled nested list. This adapter adds none itself.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // Each bind replaces the nested adapter and layout manager, so the inner rows always show
        // this entry's items.
        recyclerView.setAdapter(new ItemAdapter(expenseEntry.items, this.listener,7));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_section, parent, false);
        return new DaySectionViewHolder(this, sectionView);
    }
}
