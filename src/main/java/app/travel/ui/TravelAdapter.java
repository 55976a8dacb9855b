/*
 * Shows travels or travel folders in one of several layouts, chosen by layoutStyle.
 * getItemViewType returns the style for every row, and onCreateViewHolder uses it to pick the
 * layout. onBindViewHolder fills the title, date range, flags, total, cover image and, in style 4,
 * the check state from selectedIds. Cover photos come from a local file when one exists. Otherwise
 * they are downloaded through Firebase Storage, and the success and failure are handled by
 * TaskResultListener and TaskListener. activity is taken from the parent in onCreateViewHolder and
 * is used by the error toast during bind.
 */
package app.travel.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.R;

import com.selnoren.exnote.travel.model.Travel;

import android.widget.Toast;

import com.selnoren.exnote.travel.Common;

import io.realm.RealmObject;

import tasks.TaskListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class TravelAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList items;
    public final TravelCheckListener listener;
    public int layoutStyle;
    /**
     * Checked against each travel's get_id() to set a style 4 row's checkbox.
     */
    public final ArrayList selectedIds;
    public Activity activity;

    public TravelAdapter(Context context, ArrayList items, ArrayList selectedIds, int layoutStyle, TravelCheckListener listener) {
        this.context = context;
        this.layoutStyle = layoutStyle;
        this.items = items;
        this.listener = listener;
        this.selectedIds = selectedIds;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // All rows share one view type, so every holder in this adapter uses the same layout.
        return this.layoutStyle;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Context context;
        String string;
        ViewGroup flagsLayout;
        String startText;
        TextView amountText;
        String endText;
        TextView dateText;
        TravelViewHolder travelViewHolder = (TravelViewHolder)viewHolder;
        Travel item = (Travel)this.items.get(position);
        travelViewHolder.travel = item;

        // Stops when the item is null or fails the RealmObject.isValid check. travel has already been updated,
        // but the views keep the previous bind's content.
        if (item == null || !RealmObject.isValid(item))
            return;

        boolean isFolder = item.getIsFolder();
        travelViewHolder.imgFolder.setVisibility(isFolder? View.VISIBLE : View.GONE);

        context = this.context;
        string = Common.getTravelTitle(context, item);
        travelViewHolder.titleText.setText(string);


        Date startDate = item.getStartDate();
        Date endDate = item.getEndDate();
        // Folders take their range from getTempStartDate/getTempEndDate instead of getStartDate/getEndDate.
        if (item.getIsFolder()) {
            startDate = item.getTempStartDate();
            endDate = item.getTempEndDate();
        }

        // Example: a start date with no end date gives the start text followed by " ~ " and
        // nothing after it. Only when both dates are missing does the no-date string appear.
        string = "";
        if (startDate != null) {
            Date shownStart = Common.getDisplayDate(null, startDate);
            startText = DateFormat.getMediumDateFormat(context).format(shownStart);
        } else {
            startText = string;
        }
        endText = string;
        if (endDate != null) {
            Date shownEnd = Common.getDisplayDate(null, endDate);
            endText = DateFormat.getMediumDateFormat(context).format(shownEnd);
        }
        if (startText.length() > 0 || endText.length() > 0) {
            string = startText + " ~ " + endText;
        } else {
            string = context.getString(R.string.no_date_has_been_set);
        }
        dateText = travelViewHolder.dateText;
        dateText.setText(string);

        flagsLayout = travelViewHolder.flagsLayout;
        // Cleared on each bind so recycled rows don't accumulate flags. Folders show one
        // flag per travel in them, the others show their own.
        flagsLayout.removeAllViews();
        if (item.getIsFolder()) {
            ArrayList travels = item.getTempTravels();
            if (travels != null) {
                for (Travel member : (ArrayList<Travel>) travels) {
                    ImageView flagView = createFlagView(member.getCountryCode());
                    if (flagView != null) flagsLayout.addView(flagView);
                }
            }
        } else {
            ImageView flagView = createFlagView(item.getCountryCode());
            if (flagView != null) flagsLayout.addView(flagView);
        }

        amountText = travelViewHolder.amountText;
        // Some layouts have no amount view, and then findViewById left this field null.
        if (amountText != null) {
            string = Common.getTotalString(item.getTempTotal(), item.getHomeCurrencyCode(), item.getHomeCountryCode());
            amountText.setText(string);
        }

        // A cover is used only when there is a custom cover id and a photo. An existing local file is
        // loaded directly; otherwise it is downloaded from a source longer than 2 characters.
        if (!TextUtils.isEmpty(item.getCustomCoverPhotoId()) && item.getTempCoverPhoto() != null) {
            String localPath = item.getTempCoverPhoto().getLocalPath();
            string = Common.getPhotoFilePath(context, localPath);
            File file = new File(string);
            if (file.exists()) {
                com.bumptech.glide.Glide.with(context).load(string).centerCrop()
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(travelViewHolder.imgCover);
                travelViewHolder.imgCover.invalidate();
            } else if (item.getTempCoverPhoto().getUrl() != null && item.getTempCoverPhoto().getUrl().length() > 2) {
                try {
                    // A failure to create the file is logged and shown, but the download is still
                    // started.
                    file.createNewFile();
                } catch (IOException ex) {
                    Log.e("e", "Error creating new file " + file);
                    Toast.makeText(this.activity, "Error creating new file " + file, Toast.LENGTH_SHORT).show();
                }
                com.google.firebase.storage.FileDownloadTask task = com.google.firebase.storage.FirebaseStorage.getInstance().getReference().child(item.getTempCoverPhoto().getUrl()).getFile(file);
                // On success the callback gets the file path and this holder, so the image can
                // load once the file is written.
                TaskResultListener callback = new TaskResultListener(this, string, travelViewHolder, 1);

                task.addOnSuccessListener(callback);
                task.addOnFailureListener(new TaskListener(this, 5));
            }
        } else {
            // Without a cover photo, a drawable is picked from the default cover name.
            ImageView cover = travelViewHolder.imgCover;
            cover.setImageResource(Common.getDefaultCoverResId(item.getDefaultCoverName()));
            cover.invalidate();
        }
        // Styles 2 and 4 clip the cover to its view's outline.
        if (this.layoutStyle == 2 || this.layoutStyle == 4) {
            travelViewHolder.imgCover.setClipToOutline(true);
        }
        // Only style 4 holders look up a checkbox, so for other styles this is null and the step
        // is skipped.
        if (travelViewHolder.checkBox != null) {
            travelViewHolder.checkBox.setChecked(this.selectedIds.contains(item.get_id()));
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is cast to Activity, so the list must sit in an Activity's view
        // tree.
        this.activity = (Activity) parent.getContext();

        View view;
        int resource;
        // Example: style 3 inflates item_travel_square_small. Any style other than 0, 2, 3 or 4
        // falls through to item_travel_rect.
        if (viewType == 0) {
            resource = R.layout.item_travel_square;
        } else if (viewType == 3) {
            resource = R.layout.item_travel_square_small;
        } else if (viewType == 2) {
            resource =R.layout.item_travel_list;
        } else if (viewType == 4) {
            resource =R.layout.item_travel_list_check;
        } else {
            resource =R.layout.item_travel_rect;
        }
        view = android.view.LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new TravelViewHolder(this, view);
    }

    /**
     * Returns null for a null or empty code, and both callers in onBindViewHolder then skip the
     * flag.
     */
    public final ImageView createFlagView(String code) {
        Context context = this.context;
        if (code != null && code.length() > 0) {
            Context appContext = context.getApplicationContext();
            // Example: "JP" becomes "flag_jp". Locale.ROOT keeps the lowercasing the same whatever
            // the device language is.
            String resourceName = "flag_" + code.toLowerCase(Locale.ROOT);
            int resId = Common.getResId(appContext, resourceName);
            ImageView flagImgView = new ImageView(context);
            flagImgView.setImageResource(resId);
            ViewGroup.LayoutParams layoutParams;
            // Width is 70, 80 or 90 px by style, and height is MATCH_PARENT. Other styles
            // keep no params, so addView applies the parent's defaults.
            if (this.layoutStyle == 2 || this.layoutStyle == 4) {
                layoutParams = new ViewGroup.LayoutParams(70, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (this.layoutStyle == 3) {
                layoutParams = new ViewGroup.LayoutParams(80, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (this.layoutStyle == 1) {
                layoutParams = new ViewGroup.LayoutParams(90, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                return flagImgView;
            }
            flagImgView.setLayoutParams(layoutParams);
            return flagImgView;
        } else {
            return null;
        }
    }
}
