/*
 * Serves the travel picker screen in two roles. As a search-view listener it rebuilds the
 * activity's filtered list from the full list on each text change. As a check listener it keeps
 * the activity's selected ids and selected travels in step. Both roles work on lists held by the
 * activity.
 */
package app.export;

import android.text.TextUtils;
import android.widget.SearchView;

import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.TravelPickerActivity;

import java.util.ArrayList;

import app.backup.CountryCurrency;
import com.selnoren.exnote.travel.model.Travel;
import app.travel.ui.TravelCheckListener;

public final class PickerListener implements TravelCheckListener, SearchView.OnQueryTextListener {

    public final TravelPickerActivity activity;

    public PickerListener(TravelPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Trimmed and lowercased once so each comparison ignores case; for example, " Pa" becomes
        // "pa" and matches a title "Paris trip".
        String query = newText.trim().toLowerCase(); // also used for matching country name
        // Cleared first so each change rebuilds the result from scratch; an empty query restores
        // every travel.
        activity.mFilteredTravels.clear();
        if (TextUtils.isEmpty(query)) {
            activity.mFilteredTravels.addAll(activity.mTravels);
        }
        else {
            for (Travel travel : (ArrayList<Travel>) activity.mTravels) {
                String name = travel.getTitle();
                // A null or empty title is matched against the localized untitled label instead.
                if (name == null || name.length() < 1) {
                    name = activity.getString(R.string.untitle);
                }
                // A travel matches when either its country name or its title contains the query.
                if (new CountryCurrency(travel.getCountryCode()).countryName.toLowerCase().contains(query) || name.toLowerCase().contains(query)) {
                    activity.mFilteredTravels.add(travel);
                }
            }
        }
        activity.mAdapter.notifyDataSetChanged();
        // True marks the change as handled.
        return true;
    }

    @Override
    public void onItemChecked(Travel travel, boolean isChecked) {
        if (travel == null) {
            return;
        }
        String travelId = travel.get_id();
        if (isChecked) {
            // The contains checks keep each id and each travel in its list at most once, even if
            // an item is checked twice. Unchecking removes the entry from both lists.
            if (!activity.mSelectedIds.contains(travelId)) {
                activity.mSelectedIds.add(travelId);
            }
            if (!activity.mSelectedTravels.contains(travel)) {
                activity.mSelectedTravels.add(travel);
            }
        }
        else {
            activity.mSelectedIds.remove(travelId);
            activity.mSelectedTravels.remove(travel);
        }
    }
}
