/*
 * Loads a folder's travels, sorted by orderNo, into a plain list once. The ItemTouchHelper moves
 * rows in that list while one is dragged. Dropping a row writes every position back as orderNo in
 * one transaction. The list is not live, so onOptionSelected removes a travel from it by hand. The
 * Realm opened in onCreate is closed in onDestroy.
 */
package com.selnoren.exnote.travel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Travel;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.shape.TravelDbUtils;
import app.travel.ui.ActivityRef;
import app.travel.ui.ItemAdapter;
import io.realm.Realm;
import io.realm.Sort;

/**
 * A folder's travels (extra "travelId" = the folder) in their order: dragged by their handle, the
 * new order is stored as orderNo when the row is dropped; each row's button offers to delete the
 * travel or take it out of the folder.
 */
public class ReorderTravelsActivity extends BaseActivity {
    public Realm realm;
    /** Drags a row by its handle. */
    public ItemTouchHelper itemTouchHelper;
    /**
     * A copy of the query results, so drag moves can reorder it freely; no change listener ever
     * refills it.
     */
    private final ArrayList<Travel> travels = new ArrayList<>();
    private ItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        travels.addAll(realm.where(Travel.class).equalTo("folderTravelId", getIntent().getStringExtra("travelId"))
                .equalTo("belongToFolder", Boolean.TRUE).sort("orderNo", Sort.ASCENDING).findAll());
        setContentView(R.layout.activity_reorder_travels);
        adapter = new ItemAdapter(this, travels, new ActivityRef(this, 6), 6);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press drag is off, so a drag starts only through an explicit startDrag call
                // on itemTouchHelper.
                return false;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView view, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                int fromPosition = from.getBindingAdapterPosition();
                int toPosition = to.getBindingAdapterPosition();
                // Each step moves one row by one place. Removing it, then adding it at the target
                // index, keeps the other rows in order: moving index 0 to 1 in [A, B, C] gives [B,
                // A, C].
                travels.add(toPosition, travels.remove(fromPosition));
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public void clearView(@NonNull RecyclerView view, @NonNull RecyclerView.ViewHolder holder) {
                super.clearView(view, holder);
                // clearView runs once the drag ends, so the order is written once per drop rather
                // than on every step.
                saveOrder();
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    /** The list's order becomes the travels' orderNo. */
    private void saveOrder() {
        realm.beginTransaction();
        for (int i = 0; i < travels.size(); i++) {
            // Positions are stored from 0. FolderActivity numbers later additions from the member
            // count, which carries on from this run.
            travels.get(i).setOrderNo(i);
        }
        realm.commitTransaction();
    }

    /** The choice in TravelActionDialog mode 0: 1 deletes the travel, 0 takes it out of its folder. */
    public void onOptionSelected(Travel travel, int option) {
        if (option == 1) {
            TravelDbUtils.deleteTravelCascade(realm, travel);
        } else if (option == 0) {
            realm.beginTransaction();
            travel.setBelongToFolder(false);
            // Clearing both fields takes the travel out of FolderActivity's query, whose listener
            // then updates that screen.
            travel.setFolderTravelId(null);
            realm.commitTransaction();
        }
        // The list is not live, so removing the row here is what hides it after either choice.
        travels.remove(travel);
        adapter.notifyDataSetChanged();
    }
}
