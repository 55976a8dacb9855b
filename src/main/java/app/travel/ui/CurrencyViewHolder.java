package app.travel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnoren.exnote.travel.R;

import com.selnoren.exnote.travel.model.Budget;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.ClickHandler;

/**
 * Holder for one currency row. budget is expected to be set during bind, and a tap anywhere on
 * the row goes to the adapter.
 */
public final class CurrencyViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imgIcon;
    public final TextView currencyCodeText;
    public final TextView budgetNameText;
    public final TextView descText;
    public final ItemAdapter adapter;
    public Budget budget;

    public CurrencyViewHolder(ItemAdapter itemAdapter, View view) {
        super(view);
        this.adapter = itemAdapter;
        imgIcon = view.findViewById(R.id.imgvIcon);
        currencyCodeText = view.findViewById(R.id.txtvCurrencyCode);
        budgetNameText = view.findViewById(R.id.txtvBudgetName);
        descText = view.findViewById(R.id.txtvDesc);
        view.setOnClickListener(new ClickHandler(9,this,itemAdapter));
    }
}
