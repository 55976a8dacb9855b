/*
 * Caches the day, month, weekday and circle views of one calendar-day row of a MultiViewAdapter.
 * It sends taps on the row to ClickHandler with code 11, along with this holder and the adapter.
 */
package app.travel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.widget.ClickHandler;

import com.selnoren.exnote.travel.R;

import androidx.recyclerview.widget.RecyclerView;

public final class DayViewHolder extends RecyclerView.ViewHolder {

    public final TextView day, month, dayOfWeek;
    public final ImageView dayCircle;
    public final MultiViewAdapter adapter;

    public DayViewHolder(MultiViewAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        dayCircle = itemView.findViewById(R.id.imgvDayCircle);
        dayOfWeek = itemView.findViewById(R.id.txtvDayOfWeek);
        day = itemView.findViewById(R.id.txtvDay);
        month = itemView.findViewById(R.id.txtvMonth);

        itemView.setOnClickListener(new ClickHandler(11, this, adapter));
    }
}
