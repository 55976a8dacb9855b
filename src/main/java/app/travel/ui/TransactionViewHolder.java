/*
 * Caches the views of one transaction row and wires three inputs. A row tap goes to the
 * ItemAdapter through a ClickHandler with action number 16. A long press goes to
 * HolderLongClickListener, which reads this holder's adapter and transaction. A tap on the amount
 * button goes to an ItemClickListener with mode 1. transaction is set when the row is bound, and
 * the long-press handler passes it on as-is.
 */
package app.travel.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnoren.exnote.travel.R;

import com.selnoren.exnote.travel.model.Transaction;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.ClickHandler;

public final class TransactionViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imgCategory;
    public final ImageView imgCard;
    public final ImageView imgPhoto;
    public final TextView amountText;
    public final TextView itemNameText;
    public final TextView timeText;
    public final TextView prepText;
    public final ItemAdapter adapter;
    /**
     * Filled when the row is bound. HolderLongClickListener passes it unchecked, so it must be set
     * before a long press.
     */
    public Transaction transaction;

    public TransactionViewHolder(ItemAdapter itemAdapter, View view) {
        super(view);
        this.adapter = itemAdapter;
        imgCategory = view.findViewById(R.id.imgvCategory);
        imgCard = view.findViewById(R.id.imgvCard);
        imgPhoto = view.findViewById(R.id.imgvPhoto);
        amountText = view.findViewById(R.id.txtvAmount);
        itemNameText = view.findViewById(R.id.txtvItemName);
        timeText = view.findViewById(R.id.txtvTime);
        prepText = view.findViewById(R.id.txtvPrep);
        view.setOnClickListener(new ClickHandler(16,this,itemAdapter));
        view.setOnLongClickListener(new HolderLongClickListener(this));
        Button button = view.findViewById(R.id.btnAmount);
        button.setOnClickListener(new ItemClickListener(this, button, 1));
    }
}
