package app.export;

import android.text.TextUtils;

import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.TravelPickerActivity;

import search.QueryTextListener;

import java.util.ArrayList;

import app.backup.CountryCurrency;
import app.model.Folder;
import app.travel.ui.TravelCheckListener;

public final class PickerListener implements TravelCheckListener, QueryTextListener {

    public final TravelPickerActivity activity;

    public PickerListener(TravelPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryTextChange(String newText) {
        String query = newText.trim().toLowerCase(); // also used for matching country name
        activity.mFilteredTravels.clear();
        if (TextUtils.isEmpty(query)) {
            activity.mFilteredTravels.addAll(activity.mTravels);
        }
        else {
            for (Folder travel : (ArrayList<Folder>) activity.mTravels) {
                String name = travel.getOwnerName();
                if (name == null || name.length() < 1) {
                    name = activity.getString(R.string.untitle);
                }
                if (new CountryCurrency(travel.getCountryCode()).countryName.toLowerCase().contains(query) || name.toLowerCase().contains(query)) {
                    activity.mFilteredTravels.add(travel);
                }
            }
        }
        activity.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChecked(Folder travel, boolean isChecked) {
        if (travel == null) {
            return;
        }
        String name = travel.getName();
        if (isChecked) {
            if (!activity.mSelectedIds.contains(name)) {
                activity.mSelectedIds.add(name);
            }
            if (!activity.mSelectedTravels.contains(travel)) {
                activity.mSelectedTravels.add(travel);
            }
        }
        else {
            activity.mSelectedIds.remove(name);
            activity.mSelectedTravels.remove(travel);
        }
    }
}
