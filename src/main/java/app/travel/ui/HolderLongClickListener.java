/*
 * Sends a long press on a transaction row to the ItemActionListener kept in the row adapter's
 * extra field, passing the bound transaction.
 */
package app.travel.ui;

import android.view.View;

public final class HolderLongClickListener implements View.OnLongClickListener {
    public final TransactionViewHolder holder;

    public HolderLongClickListener(TransactionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        ((ItemActionListener) this.holder.adapter.extra).onItemLongClick(this.holder.transaction);
        // Returning true consumes the long press, so the view does not treat it as a click as
        // well.
        return true;
    }
}
