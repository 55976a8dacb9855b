/*
 * Shows a full-screen currency list that can be searched. The constructor sets up the window and
 * content. onCreate builds the list data, attaches CountryAndReportAdapter to the RecyclerView and
 * hooks the SearchView to CurrencySearchListener, which filters the list in place. Tapping an item
 * passes the chosen currency to the caller's listener and then closes the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.R;

import java.util.ArrayList;

import app.backup.CountryCurrency;
import app.travel.ui.CountryAndReportAdapter;

public final class CurrencyPickerDialog extends Dialog {
    public final Context context;
    /**
     * Seed passed both to buildCurrencyList and to the adapter.
     */
    public final CountryCurrency currency;
    public final OnCurrencySelectedListener listener;

    /**
     * Unfiltered source list. It is only read after onCreate, so every search starts from the full
     * set.
     */
    public ArrayList allItems;
    /**
     * The list the adapter displays; CurrencySearchListener clears and refills it on every query
     * change.
     */
    public ArrayList filteredItems;
    public RecyclerView recyclerView;
    public CountryAndReportAdapter adapter;

    public CurrencyPickerDialog(Context ctx, CountryCurrency currency, OnCurrencySelectedListener listener) {
        super(ctx);
        this.context = ctx;
        this.currency = currency;
        this.listener = listener;

        // Must come before setContentView, since the platform rejects feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_currency_picker);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cancels the dialog, but a tap outside the window does not.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CountryCurrency seed = this.currency;
        // The search listener clears filteredItems and refills it from allItems, so these must be
        // two distinct lists, each from its own call.
        this.allItems = CountryCurrency.buildCurrencyList(seed);
        this.filteredItems = CountryCurrency.buildCurrencyList(seed);

        // Wraps the caller's listener so that each selection also dismisses the dialog, after the
        // caller has been told.
        OnCurrencySelectedListener clickListener = currency -> { this.listener.onCurrencySelected(currency); dismiss(); };
        // The adapter keeps a reference to filteredItems, so in-place filtering shows up after
        // notifyDataSetChanged().
        this.adapter = new CountryAndReportAdapter(this.context, this.filteredItems, seed, clickListener);

        this.recyclerView = this.findViewById(R.id.recyclerView);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setAdapter(this.adapter);

        ((SearchView) this.findViewById(R.id.searchView))
                .setOnQueryTextListener(new CurrencySearchListener(this));
    }
}
