/*
 * Holds one day section of the transaction list: the day label, date, total, a nested RecyclerView
 * for that day's transactions, and an ad area. TransactionAdapter fills and shows these views on
 * bind. The ad button's taps go to the TransactionAdapter through a ClickHandler with action
 * number 17.
 */
package app.travel.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.R;

import app.widget.ClickHandler;

public final class DaySectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView dayText;
    public final TextView dateText;
    public final TextView amountText;
    public final RecyclerView transactionList;
    public final FrameLayout barLayout;
    public final FrameLayout adLayout;
    public final TransactionAdapter adapter;

    public DaySectionViewHolder(TransactionAdapter transactionAdapter, View view) {
        super(view);
        this.adapter = transactionAdapter;
        this.dayText = view.findViewById(R.id.txtvDay);
        this.dateText = view.findViewById(R.id.txtvDate);
        this.amountText = view.findViewById(R.id.txtvAmount);
        this.transactionList = view.findViewById(R.id.recyclerView);
        this.barLayout = view.findViewById(R.id.layoutBar);
        this.adLayout = view.findViewById(R.id.ad_layout);
        view.findViewById(R.id.ad_button).setOnClickListener(new ClickHandler(17,this,transactionAdapter));
    }
}
