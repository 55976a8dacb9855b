package com.selnoren.exnote.travel;

import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.selnoren.exnote.travel.model.Category;

import app.base.BaseActivity;
import app.shape.TravelDbUtils;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * The categories: edit, delete and reorder them. For now only what its handlers reach; the list
 * and its editor come in Part 7.
 */
public class CategorySettingActivity extends BaseActivity {
    public Realm realm;
    /** The categories in their order. */
    public RealmResults<Category> categories;
    /** Drags a row by its handle. */
    public ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        categories = realm.where(Category.class).sort("orderNo", Sort.ASCENDING).findAll();
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    /** Opens the editor for this category, or for a new one (the editor comes in Part 7). */
    public static void openCategory(CategorySettingActivity activity, Category category, boolean isNew) {
    }
}
