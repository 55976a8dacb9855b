/*
 * Callback for a tap on a spending amount, given row position and view.
 */
package com.selnoren.exnote.travel;

import android.view.View;

public interface SpendingItemListener {
	 public void onSpendingMoneyClick(int position, View view);
}
