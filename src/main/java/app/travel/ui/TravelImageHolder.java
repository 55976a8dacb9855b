/*
 * Caches the flag image of one travel image cell and sends its taps to ClickHandler with code 13,
 * along with this holder and the adapter. The constructor leaves the code field unset.
 */
package app.travel.ui;

import android.view.View;
import android.widget.ImageView;

import app.widget.ClickHandler;

import com.selnoren.exnote.travel.R;

import androidx.recyclerview.widget.RecyclerView;

public final class TravelImageHolder extends RecyclerView.ViewHolder {

    public final ImageView flag;
    public final ItemAdapter adapter;
    public String code;

    public TravelImageHolder(ItemAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        flag = itemView.findViewById(R.id.imageView);
        flag.setClipToOutline(true);

        itemView.setOnClickListener(new ClickHandler(13, this, adapter));
    }
}
