package app.travel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


/**
 * Both views stay null until assigned outside the constructor.
 */
public final class CategorySectionHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public RecyclerView recyclerView;

    public CategorySectionHolder(View itemView) {
        super(itemView);
    }
}
