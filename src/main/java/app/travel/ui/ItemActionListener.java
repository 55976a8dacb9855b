package app.travel.ui;

import app.model.Account;

/**
 * Receives row events for an Account. onItemAction also carries a numeric action.
 */
public interface ItemActionListener {
	public void onItemAction(int action, Account item);

	public void onItemClick(Account item);
}
