package app.travel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import h1.k1;

/**
 * Both views stay null until assigned outside the constructor.
 */
public final class CategorySectionHolder extends k1 {

    public TextView titleView;
    public RecyclerView recyclerView;

    public CategorySectionHolder(View itemView) {
        super(itemView);
    }
}
