/*
 * Queries every travel that is not a folder, newest start date first, keeps those not already in
 * the folder named by the "folder_travelId" extra, and lists them. The adapter is built over
 * mFilteredTravels and mSelectedIds, and one PickerListener serves both the adapter and the search
 * box. The Done button reads mSelectedIds when it answers. The Realm opened in onCreate stays open
 * until onDestroy because the listed travels are managed Realm objects.
 */
package com.selnoren.exnote.travel;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Travel;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.export.PickerListener;
import app.shape.TravelDbUtils;
import app.travel.ui.TravelAdapter;
import io.realm.Realm;
import io.realm.Sort;

/**
 * Picks travels for a folder (extra "folder_travelId"): every travel outside that folder, searched
 * by name or country and ticked; Done answers the ticked ids as "travelIds".
 */
public class TravelPickerActivity extends BaseActivity {
    /**
     * mTravels is every candidate; mFilteredTravels starts as a copy of it and is the list handed
     * to the adapter.
     */
    public final ArrayList<Travel> mTravels = new ArrayList<>();
    public final ArrayList<Travel> mFilteredTravels = new ArrayList<>();
    public final ArrayList<String> mSelectedIds = new ArrayList<>();
    public final ArrayList<Travel> mSelectedTravels = new ArrayList<>();
    public TravelAdapter mAdapter;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        String folderId = getIntent().getStringExtra("folder_travelId");
        // equalTo FALSE leaves out folders and also travels whose isFolder is null.
        for (Travel travel : realm.where(Travel.class).equalTo("isFolder", Boolean.FALSE).sort("startDate", Sort.DESCENDING).findAll()) {
            // With no extra every travel passes; a travel with no folderTravelId also passes,
            // since equals(null) is false.
            if (folderId == null || !folderId.equals(travel.getFolderTravelId())) {
                Common.fillTravelSummary(realm, travel);
                mTravels.add(travel);
            }
        }
        // Filled before the adapter is built, so the list first shows every candidate.
        mFilteredTravels.addAll(mTravels);
        setContentView(R.layout.activity_travel_picker);

        PickerListener listener = new PickerListener(this);
        mAdapter = new TravelAdapter(this, mFilteredTravels, mSelectedIds, 4, listener);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        ((SearchView) findViewById(R.id.searchView)).setOnQueryTextListener(listener);
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            // Backing out instead of tapping Done sets no result, so the caller gets
            // RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("travelIds", mSelectedIds));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Once closed, the travels held in the lists can no longer be read.
        realm.close();
        super.onDestroy();
    }
}
