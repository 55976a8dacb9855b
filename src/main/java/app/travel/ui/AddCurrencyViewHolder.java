/*
 * Holds the add-currency button row and sends its clicks, through a ClickHandler built with action
 * number 7, this holder and the adapter, to the owning ItemAdapter.
 */
package app.travel.ui;

import android.view.View;

import com.selnoren.exnote.travel.R;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.ClickHandler;

public final class AddCurrencyViewHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter adapter;

    public AddCurrencyViewHolder(ItemAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.findViewById(R.id.btnAddCurrency).setOnClickListener(new ClickHandler(7, this, adapter));
    }
}
