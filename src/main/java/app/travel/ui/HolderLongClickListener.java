package app.travel.ui;

import android.view.View;

/**
 * A long press sends the holder's bound transaction to the adapter's listener. Returning true
 * consumes the press.
 */
public final class HolderLongClickListener implements View.OnLongClickListener {
    public final TransactionViewHolder holderOwner;

    public HolderLongClickListener(TransactionViewHolder transactionViewHolder) {
        this.holderOwner = transactionViewHolder;
    }

    /**
     * adapter.extra must be an ItemActionListener, or the cast throws.
     */
    @Override
    public final boolean onLongClick(View view) {
        this.holderOwner.getBindingAdapterPosition();
        ((ItemActionListener) this.holderOwner.adapter.extra).onItemClick(this.holderOwner.transaction);
        return true;
    }
}
