/*
 * Backs a RecyclerView in one of three modes, fixed by which constructor is called. Mode 0 lists
 * currencies and ticks the one matching the selected CountryCurrency. Mode 1 lists report
 * sections, each with a formatted total and a nested list of per-currency totals. Mode 2 lists
 * countries for a picker and ticks those whose codes are in a list. The fields selection and
 * argument hold different objects in each mode, and onCreateViewHolder and onBindViewHolder both
 * switch on the same viewType field. Because of this, each holder cast in the bind step matches
 * the class created for that mode.
 */
package app.travel.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.CountryCurrency;
import app.backup.RateItem;

import com.selnoren.exnote.travel.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class CountryAndReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is fixed per instance and decides both the holder class and the bind path. The viewType
     * parameter RecyclerView passes in is never consulted, so one adapter shows only one kind of
     * row.
     */
    public final int viewType;
    public final Context context;
    public final ArrayList items;
    /**
     * This holds the selected CountryCurrency (mode 0), an ActivityRef (mode 1) or the
     * TPCountryPickerActivity host (mode 2). ItemClickListener casts it back to the picker host in
     * mode 2.
     */
    public final Object selection;
    /**
     * This holds the currency-selected listener (mode 0), the Locale used to format totals (mode
     * 1) or the list of checked country codes (mode 2).
     */
    public Object argument;

    public CountryAndReportAdapter(Context context, ArrayList items, CountryCurrency selection, app.dialogs.OnCurrencySelectedListener argument) {
        this.viewType = 0;
        this.context = context;
        this.items = items;
        this.argument = argument;
        this.selection = selection;
    }

    public CountryAndReportAdapter(Context context, ArrayList items, Locale locale, ActivityRef ref) {
        this.viewType = 1;
        this.context = context;
        this.items = items;
        this.argument = locale;
        this.selection = ref;
        // A null locale falls back to the device default, so the currency formatting in mode 1
        // always has a locale.
        if (locale == null)
            this.argument = Locale.getDefault();
    }

    public CountryAndReportAdapter(Context context, ArrayList list, ArrayList argument, com.selnoren.exnote.travel.TPCountryPickerActivity host) {
        this.viewType = 2;
        this.context = context;
        this.items = list;
        this.argument = argument;
        this.selection = host;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns the list size.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0:
                CountryViewHolder holder = (CountryViewHolder) viewHolder;
                CountryCurrency model = (CountryCurrency) items.get(position);
                holder.country = model;
                if (model != null) {
                    String title = model.currencyCode + " - " + model.currencyName;
                    // The drawable name is "flag_" plus the lowercased country code, so "JP" looks
                    // up flag_jp. Locale.ROOT keeps locale-specific case rules from changing the
                    // letters.
                    int flagResId = com.selnoren.exnote.travel.Common.getResId(context, "flag_" + model.countryCode.toLowerCase(Locale.ROOT));
                    holder.flag.setImageResource(flagResId);
                    holder.name.setText(title);

                    CheckBox checkBox = holder.checkBox;
                    // Holders are recycled, so the check box is reset to hidden and unticked on
                    // every bind. Otherwise a row could keep the tick from the item it showed
                    // before.
                    checkBox.setChecked(false);
                    checkBox.setClickable(true);
                    checkBox.setVisibility(View.GONE);

                    if (this.selection != null) {
                        CountryCurrency selectedModel = (CountryCurrency) this.selection;
                        // The tick appears only when both the country and currency codes are
                        // non-empty and both match. It is made unclickable so the user cannot
                        // untick the current selection.
                        if (!TextUtils.isEmpty(selectedModel.countryCode)
                            && !TextUtils.isEmpty(model.countryCode)
                            && !TextUtils.isEmpty(selectedModel.currencyCode)
                            && !TextUtils.isEmpty(model.currencyCode)
                            && selectedModel.countryCode.equals(model.countryCode)
                            && selectedModel.currencyCode.equals(model.currencyCode)) {

                            checkBox.setChecked(true);
                            checkBox.setClickable(false);
                            checkBox.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 1: {
                ReportSectionHolder sectionHolder = (ReportSectionHolder) viewHolder;
                RateItem section = (RateItem) items.get(position);
                sectionHolder.section = section;
                // The total is formatted for the Locale kept in argument; for example, Locale.US
                // turns 12.5 into "$12.50".
                String amount = NumberFormat.getCurrencyInstance((Locale) argument).format(section.total);
                String name = section.name;
                sectionHolder.sectionTitle.setText(name);
                // The category colour tints both the title text and the circle.
                sectionHolder.sectionTitle.setTextColor(section.color);
                sectionHolder.amount.setText(amount);
                sectionHolder.circle.setColorFilter(section.color);
                int iconResId = com.selnoren.exnote.travel.Common.getResId(context, section.icon);
                sectionHolder.icon.setImageResource(iconResId);

                RecyclerView recyclerView = sectionHolder.recyclerView;
                recyclerView.setHasFixedSize(false);
                recyclerView.setNestedScrollingEnabled(false);
                // Decorations are removed before the nested list is rebound, so they do not pile
                // up each time a recycled holder is bound again.
                while (recyclerView.getItemDecorationCount() > 0)
                    recyclerView.removeItemDecorationAt(0);

                // A new layout manager and nested adapter are set on every bind, so the inner list
                // always shows this section's currency totals.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // Mode 1 of ExchangeRateAdapter expects each entry to be a HashMap with "code",
                // "countryCode" and "value" keys.
                recyclerView.setAdapter(new ExchangeRateAdapter(section.currencyTotals, 1));
                break;
            }
            default:
                ImageCheckHolder checkHolder = (ImageCheckHolder) viewHolder;
                CountryCurrency country = (CountryCurrency) items.get(position);
                checkHolder.item = country;
                if (country != null) {
                    int flagResId = com.selnoren.exnote.travel.Common.getResId(context, "flag_" + country.countryCode.toLowerCase(Locale.ROOT));
                    checkHolder.image.setImageResource(flagResId);
                    checkHolder.label.setText(country.countryName);
                    // A country is ticked when its code is in the checked-code list held in
                    // argument.
                    boolean selected = ((ArrayList) argument).contains(country.countryCode);
                    checkHolder.check.setChecked(selected);
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
                return new CountryViewHolder(this, view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_category_section, parent, false);
                return new ReportSectionHolder(this, view);
            default:
                // Mode 2 reuses the item_country layout but wraps it in an ImageCheckHolder
                // instead of a CountryViewHolder.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
                return new ImageCheckHolder(this, view);
        }
    }
}
