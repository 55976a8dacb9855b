package app.travel.ui;

import android.view.View;
import android.widget.TextView;

import com.selnoren.exnote.travel.R;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Transaction;

/**
 * Row showing a transaction's date and formatted amount. Tapping anywhere on the row goes to the
 * shared click handler.
 */
public final class BudgetAmountHolder extends RecyclerView.ViewHolder {
	public final TextView title;
	public final TextView amount;

	public final ItemAdapter adapter;
	public Transaction item;

	public BudgetAmountHolder(ItemAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;

		title = view.findViewById(R.id.txtvTitle);
		amount = view.findViewById(R.id.txtvAmount);
		view.setOnClickListener(new app.widget.ClickHandler(5, this, adapter));
	}
}
