package app.travel.ui;

import com.selnoren.exnote.travel.model.Transaction;

/**
 * Receives row events for an expense. onItemAction also carries a numeric action.
 */
public interface ItemActionListener {
	public void onItemAction(int action, Transaction item);

	public void onItemLongClick(Transaction item);
}
