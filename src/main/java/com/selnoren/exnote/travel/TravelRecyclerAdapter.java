/*
 * Binds trips to card views in a RecyclerView. Each card shows the title, the date range, a cover
 * photo, the destination flag and the total spending in the base currency. While binding, a cover
 * whose custom file has vanished, or whose bundled resource name does not resolve, is replaced
 * with a random bundled cover. That change is saved back through `updateData` so later binds see
 * it. Card taps are forwarded with the adapter position to the listener registered through
 * `SetOnItemClickListener`.
 */
package com.selnoren.exnote.travel;

import android.content.Context;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.selnoren.exnote.travel.data.Travel;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TravelRecyclerAdapter extends RecyclerView.Adapter<TravelRecyclerAdapter.ViewHolder> {

    Context context;
    int item_layout;
    ArrayList<Travel> items;
    private OnItemClickListener mItemClickListener;

    public TravelRecyclerAdapter(Context context, ArrayList<Travel> items, int item_layout) {
        this.context = context;
        this.items = items;
        this.item_layout = item_layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card is inflated from `cardview_travel` and attached to the parent's layout params
        // without being added to the parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_travel, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Travel item = items.get(position);

        holder.lblTravelTitle.setText(item.getTitle());

        // The date range uses the device's medium date format, joined as "from ~ to".
        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getMediumDateFormat(context);
        String dateString = sdf.format(item.getFromDate()) + " ~ " + sdf.format(item.getToDate());
        holder.lblTravelDate.setText(dateString);

        // A custom photo is a file path loaded by Glide; otherwise the photo name is resolved as a
        // bundled drawable resource.
        if(item.isUseCustomPhoto()) {
            File file = new File(item.getPhotoFileName());
            if (!file.exists()) {
                // custom photo is gone, fall back to a random bundled cover
                item.setUseCustomPhoto(false);
                item.setPhotoFileName(Common.getRandomCoverPhoto());
                item.updateData(context);

                int resId = Common.getResId(context.getApplicationContext(), item.getPhotoFileName());
                Glide.with(context)
                        .load(resId)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.imgvTravelPhoto);
                holder.imgvTravelPhoto.invalidate();

            } else {
                Glide.with(context)
                        .load(item.getPhotoFileName())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.imgvTravelPhoto);
                holder.imgvTravelPhoto.invalidate();
            }
        } else {
            String filename = item.getPhotoFileName();
            int resId = Common.getResId(context.getApplicationContext(), filename);
            // A resource id of 0 means the name did not resolve, so a random bundled cover is
            // chosen and saved before resolving again.
            if (resId == 0) {
                item.setUseCustomPhoto(false);
                item.setPhotoFileName(Common.getRandomCoverPhoto());
                item.updateData(context);

                resId = Common.getResId(context.getApplicationContext(), item.getPhotoFileName());
            } else if (resId < 10) {
                item.setUseCustomPhoto(false);
                item.setPhotoFileName("p" + filename);
                item.updateData(context);

                resId = Common.getResId(context.getApplicationContext(), item.getPhotoFileName());
            }

            holder.imgvTravelPhoto.setImageResource(resId);
            holder.imgvTravelPhoto.invalidate();
        }

        // The flag drawable name is "flag_" plus the lower-cased country code of the destination
        // locale.
        int flagResId = Common.getResId(context.getApplicationContext(), "flag_" + item.getDestinationCountryLocale().getCountry().toLowerCase(Locale.ROOT));
        holder.imgvTravelItemFlag.setImageResource(flagResId);

        // The total is formatted in the currency of the trip's base-currency locale.
        NumberFormat nf = NumberFormat.getCurrencyInstance(item.getBaseCurrencyLocale());

        holder.lblTravelTotalSpending.setText(nf.format(item.getConvertedSumValue()));
    }

    public void SetOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces one trip in place and redraws only that card, so the rest of the list keeps its
     * scroll and animations.
     */
    public void setItemToPostion(Travel travel, int itemPosition) {
        items.set(itemPosition, travel);
        notifyItemChanged(itemPosition);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cardView;
        ImageView imgvTravelPhoto;
        ImageView imgvTravelItemFlag;
        TextView lblTravelTotalSpending;
        TextView lblTravelDate;
        TextView lblTravelTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imgvTravelPhoto = (ImageView)itemView.findViewById(R.id.imgvTravelPhoto);
            imgvTravelItemFlag = (ImageView)itemView.findViewById(R.id.imgvTravelItemFlag);
            lblTravelTotalSpending = (TextView)itemView.findViewById(R.id.lblTravelTotalSpending);
            lblTravelDate = (TextView)itemView.findViewById(R.id.lblTravelDate);
            lblTravelTitle = (TextView)itemView.findViewById(R.id.lblTravelTitle);
            cardView = (CardView)itemView.findViewById(R.id.cardViewTravel);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects moves since binding; taps are
            // ignored until a listener is set.
            int position = getAdapterPosition();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, position);
            }
        }
    }
}
