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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One row per ExpenseEntry day. Each row hosts a nested ItemAdapter over that day's transactions.
 */
public final class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList items;
    public final ItemActionListener listener;
    public Locale locale;
    /**
     * When true, only position 0 shows the ad area.
     */
    public boolean showFirstHeader;

    public TransactionAdapter(Context context, ArrayList arrayList, Locale locale, ItemActionListener itemActionListener) {
        this.context = context;
        this.items = arrayList;
        this.locale = locale;
        this.listener = itemActionListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DaySectionViewHolder daySectionViewHolder = (DaySectionViewHolder)viewHolder;
        ExpenseEntry expenseEntry = (ExpenseEntry)this.items.get(i);
        // Both branches set visibility because a recycled holder may carry the previous row's
        // state.
        if (this.showFirstHeader && i == 0) {
            daySectionViewHolder.adLayout.setVisibility(0);
        } else {
            daySectionViewHolder.adLayout.setVisibility(8);
        }
        DateFormat dateFormat = (SimpleDateFormat) android.text.format.DateFormat.getLongDateFormat(this.context);
        // The amount uses the adapter's locale, while the date follows the device's long date
        // format.
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(this.locale);
        // A negative day number hides the day label (GONE) and blanks the bar (INVISIBLE keeps its
        // space).
        if (expenseEntry.dayNumber < 0) {
            daySectionViewHolder.dayText.setVisibility(8);
            daySectionViewHolder.barLayout.setVisibility(4);
        } else {
            daySectionViewHolder.dayText.setVisibility(0);
            daySectionViewHolder.barLayout.setVisibility(0);
            daySectionViewHolder.dayText.setText("DAY " + expenseEntry.dayNumber);
        }
        String formattedDate = dateFormat.format(expenseEntry.date);
        String currency = currencyFormat.format(expenseEntry.amount);
        daySectionViewHolder.dateText.setText(formattedDate);
        daySectionViewHolder.amountText.setText(currency);
        RecyclerView recyclerView = daySectionViewHolder.transactionList;
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        // Loop until the recycled nested list reports no decorations.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // A new nested adapter on every bind, so the inner list always reflects this entry's
        // transactions.
        recyclerView.setAdapter(new ItemAdapter(expenseEntry.items, this.listener,7));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View sectionView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_transaction_section, recyclerView, false);
        return new DaySectionViewHolder(this, sectionView);
    }
}
