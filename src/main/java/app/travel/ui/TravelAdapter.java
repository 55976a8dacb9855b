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

import app.model.Folder;

import dialogs.Alerts;

import h1.k1;

import io.realm.p0_2;

import tasks.TaskListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Every row uses layoutStyle as its view type, so all rows share one layout. selectedIds holds the
 * ids whose checkbox is shown checked.
 */
public final class TravelAdapter extends h1.k0_2 {
    public final Context context;
    public final ArrayList items;
    public final TravelCheckListener listener;
    public int layoutStyle;
    public final ArrayList selectedIds;
    public Activity activity;

    public TravelAdapter(Context context, ArrayList arrayList, ArrayList arrayList2, int i, TravelCheckListener TravelCheckListener2) {
        this.context = context;
        layoutStyle = i;
        items = arrayList;
        listener = TravelCheckListener2;
        selectedIds = arrayList2;
    }

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final int c(int i) {
        return this.layoutStyle;
    }

    @Override
    public final void f(k1 viewHolder, int i) {
        Context context;
        String string;
        ViewGroup flagsLayout;
        String date;
        TextView amountText;
        String source;
        TextView dateText;
        String accentColor;
        TravelViewHolder travelViewHolder = (TravelViewHolder)viewHolder;
        Folder item = (Folder)this.items.get(i);
        travelViewHolder.travel = item;

        // Stops when the item is null or fails the p0_2.f check. travel has already been updated,
        // but the views keep the previous bind's content.
        if (item == null || !p0_2.f(item))
            return;

        boolean archived = item.getArchived();
        travelViewHolder.imgFolder.setVisibility(archived? View.VISIBLE : View.GONE);

        context = this.context;
        string = com.bumptech.glide.f_2.M(context, item);
        travelViewHolder.titleText.setText(string);


        Date startDate = item.getDueAt();
        Date endDate = item.getCreatedAt();
        // Archived items take their range from startDate/endDate instead of getDueAt/getCreatedAt.
        if (item.getArchived()) {
            startDate = item.startDate;
            endDate = item.endDate;
        }

        // A missing date becomes an empty string. If only one exists the range reads "start ~ " or
        // " ~ end", and if neither exists the no-date message is shown.
        string = "";
        if (startDate != null) {
            Date shownStart = com.bumptech.glide.f_2.A(null, startDate);
            date = ((SimpleDateFormat) DateFormat.getMediumDateFormat(context)).format(shownStart);
        } else {
            date = string;
        }
        source = string;
        if (endDate != null) {
            Date shownEnd = com.bumptech.glide.f_2.A(null, endDate);
            source = ((SimpleDateFormat) DateFormat.getMediumDateFormat(context)).format(shownEnd);
        }
        if (date.length() > 0 || source.length() > 0) {
            string = androidx.activity.j_2.D(date, " ~ ", source);
        } else {
            string = context.getString(R.string.no_date_has_been_set);
        }
        dateText = travelViewHolder.dateText;
        dateText.setText(string);

        flagsLayout = travelViewHolder.flagsLayout;
        // Cleared on each bind so recycled rows don't accumulate flags. Archived items show one
        // flag per tag, the others show their own.
        flagsLayout.removeAllViews();
        if (item.getArchived()) {
            ArrayList tags = item.tags;
            if (tags != null) {
                for (Folder member : (ArrayList<Folder>) tags) {
                    flagsLayout.addView(createFlagView(member.getParentId()));
                }
            }
        } else {
            flagsLayout.addView(createFlagView(item.getParentId()));
        }

        amountText = travelViewHolder.amountText;
        // Some layouts have no txtvAmount, so amountText can be null.
        if (amountText != null) {
            string = com.bumptech.glide.f_2.r(item.weight, item.getColorHex(), item.getSymbol());
            amountText.setText(string);
        }

        // A cover is used only when there is an emoji and a photo. An existing local file is
        // loaded directly; otherwise it is downloaded from a source longer than 2 characters.
        if (!TextUtils.isEmpty(item.getEmoji()) && item.photo != null) {
            String emojiSource = item.photo.getCaption();
            string = com.bumptech.glide.f_2.J(context, emojiSource);
            File file = new File(string);
            if (file.exists()) {
                ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.c(context).c(context).m(string).b())
                        .y(com.bumptech.glide.a_2.b()).v(travelViewHolder.imgCover);
                travelViewHolder.imgCover.invalidate();
            } else if (item.photo.getSource() != null && item.photo.getSource().length() > 2) {
                // If creating the file fails, an alert is shown but the download is still started.
                try {
                    file.createNewFile();
                } catch (IOException ex) {
                    Log.e("e", "Error creating new file " + file);
                    Alerts.create(this.activity, "Error creating new file " + file).show();
                }
                com.google.firebase.storage.q_2 task = com.google.firebase.storage.e_2.a().c().a(item.photo.getSource()).b(file);
                TaskResultListener callback = new TaskResultListener(this, string, travelViewHolder, 1);

                task.b.a(null, null, callback);
                task.a(new TaskListener(this, 5));
            }
        } else {
            // Without a cover photo, a drawable is picked from the source id and parent id.
            accentColor = item.getSourceId();
            ImageView cover = travelViewHolder.imgCover;
            cover.setImageResource(com.bumptech.glide.f_2.C(accentColor, item.getParentId()));
            cover.invalidate();
        }
        // List styles 2 and 4 clip the cover to its outline.
        if (this.layoutStyle == 2 || this.layoutStyle == 4) {
            travelViewHolder.imgCover.setClipToOutline(true);
        }
        if (travelViewHolder.checkBox != null) {
            // Only layout style 4 inflates a checkbox.
            accentColor = item.getId();
            travelViewHolder.checkBox.setChecked(this.selectedIds.contains(accentColor));
        }

    }

    @Override
    public final k1 g(RecyclerView recyclerView, int viewType) {
        // The context must be an Activity or this cast throws. It is kept for error alerts.
        this.activity = (Activity) recyclerView.getContext();

        View v;
        int resource;
        // Styles 0, 2, 3 and 4 have their own layouts. Style 1 and any other value use the rect
        // layout.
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
        v = androidx.activity.j_2.n(recyclerView, resource, recyclerView, false);
        return new TravelViewHolder(this, v);
    }

    /**
     * Returns null for a null or empty code. The drawable is looked up by name, e.g. "JP" gives
     * "flag_jp".
     */
    public final ImageView createFlagView(String id) {
        Context context2 = this.context;
        String code = (id);
        if (code != null && code.length() > 0) {
            Context connectContext = context2.getApplicationContext();
            String resourceName = "flag_" + code.toLowerCase();
            int resId = com.bumptech.glide.f_2.L(connectContext, resourceName);
            ImageView flagImgView = new ImageView(context2);
            flagImgView.setImageResource(resId);
            ViewGroup.LayoutParams layoutParams;
            // Width is 70, 80 or 90 px by style, and height is MATCH_PARENT (-1). Other styles
            // keep no params, so addView applies the parent's defaults.
            if (this.layoutStyle == 2 || this.layoutStyle == 4) {
                layoutParams = new ViewGroup.LayoutParams(70, -1);
            } else if (this.layoutStyle == 3) {
                layoutParams = new ViewGroup.LayoutParams(80, -1);
            } else if (this.layoutStyle == 1) {
                layoutParams = new ViewGroup.LayoutParams(90, -1);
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
