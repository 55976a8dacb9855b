/*
 * Runs one RecyclerView adapter in three modes, fixed by which constructor is used. Mode 0 shows a
 * row of label buttons, mode 1 shows date tabs, and mode 2 shows travel sections that each hold a
 * nested list. Each mode reads its items with a different cast (String, DateHolder, IndexedList),
 * so items must match the mode. In modes 0 and 1, selectedPosition marks the highlighted item. In
 * mode 2 it carries the travel layout style instead. Mode 2 takes its context in the constructor.
 * Modes 0 and 1 take theirs from the first parent in onCreateViewHolder, and every bind depends on
 * that context.
 */
package app.travel.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.R;

import app.backup.DateHolder;
import app.backup.IndexedList;
import app.export.TravelActionListener;

import decorations.ListItemDecoration;

import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class MultiViewAdapter extends RecyclerView.Adapter {
    /**
     * Fixed by the constructor: 0, 1 or 2. Every switch below branches on this field, not on
     * RecyclerView's per-item view type.
     */
    public final int viewType;
    public Context context;
    public final ArrayList items;
    public final Object listener;
    /**
     * Holds a layout style in mode 2 and a highlighted position in the other modes. In mode 2 it
     * is passed on to each nested TravelAdapter.
     */
    public int selectedPosition;

    /**
     * Mode 2. The listener is stored as a TravelCheckListener, and that is the type the default
     * branch of onBindViewHolder casts it back to.
     */
    public MultiViewAdapter(Context context, ArrayList items, int layoutStyle, TravelCheckListener listener) {
        this.viewType = 2;
        this.context = context;
        this.items = items;
        this.selectedPosition = layoutStyle;
        this.listener = listener;
    }

    /**
     * Mode 1. selectedPosition starts at 0, and context stays null until onCreateViewHolder creates the first
     * holder.
     */
    public MultiViewAdapter(ArrayList items, TravelActionListener listener) {
        this.viewType = 1;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Mode 0: label buttons with the first one selected.
     */
    public MultiViewAdapter(ArrayList items, TravelActionListener listener, int unused) {
        this.viewType = 0;
        this.items = items;
        this.listener = listener;
        this.selectedPosition = 0;
    }

    /**
     * Each mode shows exactly one row per entry in items.
     */
    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Resources resources;
        int colorRes;
        switch (this.viewType) {
            case 0:
                // Selected button: blue background with white text. Every other button: white
                // background with primary-dark text.
                ButtonHolder buttonHolder = (ButtonHolder) viewHolder;
                final String label = (String) this.items.get(position);
                final Button button = buttonHolder.button;
                button.setText(label);
                if (this.selectedPosition == position) {
                    button.setBackgroundResource(R.drawable.shape_rounded_rect_button_blue_s);
                    resources = this.context.getResources();
                    colorRes = R.color.colorWhite;
                } else {
                    button.setBackgroundResource(R.drawable.shape_rounded_rect_button_white_s);
                    resources = this.context.getResources();
                    colorRes = R.color.colorPrimaryDark;
                }
                button.setTextColor(resources.getColor(colorRes));
                return;
                
            case 1:
                DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
                final DateHolder dateHolder = (DateHolder) this.items.get(position);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateHolder.date);
                Locale locale = Locale.getDefault();
                // The "EEE" pattern gives the short weekday name in the device locale.
                String weekday = new SimpleDateFormat("EEE", locale).format(calendar.getTime());
                TextView weekdayText = dayViewHolder.dayOfWeek;
                weekdayText.setText(weekday);
                String dayOfMonth = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                TextView dayText = dayViewHolder.day;
                dayText.setText(dayOfMonth);
                String month = com.selnoren.exnote.travel.Common.getDateStringFromDate(calendar.getTime(), null, "MMM");
                dayViewHolder.month.setText(month);
                // Sundays get their own weekday color
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    resources = this.context.getResources();
                    colorRes = R.color.colorTextPink;
                } else {
                    resources = this.context.getResources();
                    colorRes = R.color.colorSelnorenToolTipBG;
                }
                weekdayText.setTextColor(resources.getColor(colorRes));
                ImageView selectedMark = dayViewHolder.dayCircle;
                int dayColor;
                // Non-selected days use INVISIBLE rather than GONE, so the mark keeps its
                // space and the tabs don't shift.
                if (position == this.selectedPosition) {
                    selectedMark.setVisibility(View.VISIBLE);
                    dayColor = this.context.getResources().getColor(R.color.colorWhite);
                } else {
                    selectedMark.setVisibility(View.INVISIBLE);
                    dayColor = this.context.getResources().getColor(R.color.colorBlack);
                }
                dayText.setTextColor(dayColor);
                return;
                
            default:
                // Each section is an IndexedList. Its index picks the heading (1 blank, 2
                // upcoming, 3 past), and its items feed the nested list.
                TravelSectionHolder sectionHolder = (TravelSectionHolder) viewHolder;
                final IndexedList indexedList = (IndexedList) this.items.get(position);
                int index = indexedList.index;
                if (index == 1) {
                    sectionHolder.titleView.setText(null);
                } else if (index == 2) {
                    sectionHolder.titleView.setText(R.string.upcoming);
                } else if (index == 3) {
                    sectionHolder.titleView.setText(R.string.past);
                }
                sectionHolder.recyclerView.setHasFixedSize(false);
                final RecyclerView recyclerView = sectionHolder.recyclerView;
                // Nested scrolling is off so the inner list does not scroll by itself inside the
                // outer one.
                recyclerView.setNestedScrollingEnabled(false);
                // Recycled holders already carry a decoration from their last bind. Without this
                // loop, each rebind would add another one and widen the spacing.
                while (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
                ListItemDecoration decoration;
                // Style 3 lays travels out in two columns, and ListItemDecoration is given the
                // matching count. Every other style uses a single-column list.
                if (this.selectedPosition == 3) {
                    recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
                    decoration = new ListItemDecoration(2);
                } else {
                    recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
                    decoration = new ListItemDecoration(1);
                }
                recyclerView.addItemDecoration(decoration);
                // A new TravelAdapter is built on every bind with a fresh empty selection list, so
                // no checked state is carried across rebinds.
                TravelAdapter travelAdapter = new TravelAdapter(this.context, indexedList.items, new ArrayList(), this.selectedPosition, (TravelCheckListener) this.listener);
                recyclerView.setAdapter(travelAdapter);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (this.viewType) {
            case 0:
                this.context = parent.getContext();
                view = LayoutInflater.from(this.context).inflate(R.layout.item_budget_name, parent, false);
                return new ButtonHolder(this, view);
            case 1:
                this.context = parent.getContext();
                view = LayoutInflater.from(this.context).inflate(R.layout.item_date_tab, parent, false);
                return new DayViewHolder(this, view);
            default:
                // Mode 2 does not change context here; it keeps the one given to the constructor.
                View sectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel_section, parent, false);
                TravelSectionHolder sectionHolder = new TravelSectionHolder(sectionView);
                sectionHolder.titleView = sectionView.findViewById(R.id.section_label);
                sectionHolder.recyclerView = sectionView.findViewById(R.id.recyclerView);
                return sectionHolder;
        }
    }
}
