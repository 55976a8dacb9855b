/*
 * Filters CurrencyPickerDialog's visible list on each query change. The query is trimmed and
 * lower-cased. An empty result restores every item. Otherwise an item stays when its currency code
 * or name contains the query, ignoring case; for example, " Eu " keeps a code of "EUR". The shared
 * filteredItems list is rebuilt in place and the adapter is told to redraw.
 */
package app.dialogs;

import android.text.TextUtils;
import android.widget.SearchView;

import java.util.ArrayList;

import app.backup.CountryCurrency;

public final class CurrencySearchListener implements SearchView.OnQueryTextListener {
    public final CurrencyPickerDialog dialog;

    public CurrencySearchListener(CurrencyPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        String trimmed = query.trim();
        String normalized = trimmed.toLowerCase();
        CurrencyPickerDialog dlg = this.dialog;

        dlg.filteredItems.clear();
        if (TextUtils.isEmpty(normalized)) {
            dlg.filteredItems.addAll(dlg.allItems);
        } else {
            ArrayList all = dlg.allItems;
            for (Object o : all) {
                CountryCurrency item = (CountryCurrency) o;
                boolean matchCode = item.currencyCode.toLowerCase().contains(normalized);
                boolean matchName = item.currencyName.toLowerCase().contains(normalized);
                if (matchCode || matchName) {
                    dlg.filteredItems.add(item);
                }
            }
        }

        dlg.adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra; returning true marks the event as handled, so the
        // SearchView takes no default action.
        return true;
    }
}
