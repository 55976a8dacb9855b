/*
 * Caches the views of one budget row so that the binding code can fill them without repeated
 * lookups. The constructor resolves each view once by id. It then hands taps on the whole row to a
 * ClickHandler built with action number 8, this holder and the adapter. The progress views here
 * are the ones ProgressBarLayoutListener resizes after layout, and budget names the row's data for
 * click handling.
 */
package app.travel.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnoren.exnote.travel.R;

import com.selnoren.exnote.travel.model.Budget;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.ClickHandler;

public final class BudgetViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imgIcon;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView progressText;
    public final TextView spentText;
    public final TextView remainingText;
    public final TextView spentConvertedText;
    public final TextView remainingConvertedText;
    public final RelativeLayout statusLayout;
    public final RelativeLayout convertedLayout;
    /**
     * Only the progress text is resized inside this frame. ProgressBarLayoutListener reads the
     * frame's measured width and height after layout.
     */
    public final FrameLayout progressBarLayout;
    /**
     * budget is left null here and is expected to be set when the row is bound. The whole row is
     * clickable.
     */
    public final ItemAdapter adapter;
    public Budget budget;

    public BudgetViewHolder(ItemAdapter itemAdapter, View view) {
        super(view);
        this.adapter = itemAdapter;
        imgIcon = view.findViewById(R.id.imgvIcon);
        titleText = view.findViewById(R.id.txtvTitle);
        valueText = view.findViewById(R.id.txtvValue);
        progressText = view.findViewById(R.id.txtvProgress);
        spentText = view.findViewById(R.id.txtvSpent);
        remainingText = view.findViewById(R.id.txtvRemaining);
        spentConvertedText = view.findViewById(R.id.txtvSpentConverted);
        remainingConvertedText = view.findViewById(R.id.txtvRemainingConverted);
        statusLayout = view.findViewById(R.id.layoutStatus);
        convertedLayout = view.findViewById(R.id.layoutConverted);
        progressBarLayout = view.findViewById(R.id.frLayoutProgressBar);
        view.setOnClickListener(new ClickHandler(8,this,itemAdapter));
    }
}
