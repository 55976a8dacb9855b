package com.selnoren.exnote.travel;

import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.selnoren.exnote.travel.model.Travel;

import app.base.BaseActivity;
import app.shape.TravelDbUtils;
import io.realm.Realm;

/**
 * A folder's travels in their order, with a delete-or-exclude choice per travel. For now only what
 * its handlers reach; the list comes in Part 8.
 */
public class ReorderTravelsActivity extends BaseActivity {
    public Realm realm;
    /** Drags a row by its handle. */
    public ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    /** The choice in TravelActionDialog mode 0: 1 deletes the travel, 0 takes it out of its folder. */
    public void onOptionSelected(Travel travel, int option) {
        if (option == 1) {
            TravelDbUtils.deleteTravelCascade(realm, travel);
        } else if (option == 0) {
            realm.beginTransaction();
            travel.setBelongToFolder(false);
            travel.setFolderTravelId(null);
            realm.commitTransaction();
        }
    }
}
