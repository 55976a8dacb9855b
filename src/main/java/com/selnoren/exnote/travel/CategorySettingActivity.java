package com.selnoren.exnote.travel;

import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Category;

import app.base.BaseActivity;
import app.category.CategoryEditHost;
import app.dialogs.CategoryEditDialog;
import app.shape.TravelDbUtils;
import app.travel.ui.ActivityRef;
import app.travel.ui.ItemAdapter;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

/**
 * The categories in their order (reached from the settings): tap one to edit it, add one, delete
 * one, or drag one by its handle to reorder them.
 */
public class CategorySettingActivity extends BaseActivity {
    public Realm realm;
    /** The categories in their order. */
    public RealmResults<Category> categories;
    /** Drags a row by its handle. */
    public ItemTouchHelper itemTouchHelper;
    /** The rows as shown: the categories, moved about while a row is dragged. */
    private final ArrayList<Category> rows = new ArrayList<>();
    private ItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_setting);
        setTitle(R.string.categories);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        categories = realm.where(Category.class).sort("orderNo", Sort.ASCENDING).findAll();
        rows.addAll(categories);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(this, rows, new ActivityRef(this, 0), 4);
        recyclerView.setAdapter(adapter);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int fromPosition = from.getBindingAdapterPosition();
                int toPosition = to.getBindingAdapterPosition();
                rows.add(toPosition, rows.remove(fromPosition));
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            /** The row is dropped: the shown order is stored. */
            @Override
            public void clearView(RecyclerView view, RecyclerView.ViewHolder holder) {
                super.clearView(view, holder);
                saveOrder();
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Adds, edits and deletes show once they are committed.
        categories.addChangeListener(results -> {
            rows.clear();
            rows.addAll(results);
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.btnAddCategory).setOnClickListener(v -> openCategory(this, null, true));
    }

    @Override
    protected void onDestroy() {
        categories.removeAllChangeListeners();
        realm.close();
        super.onDestroy();
    }

    /** Stores the rows' order as the categories' orderNo, from 1. */
    private void saveOrder() {
        realm.beginTransaction();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setOrderNo(i + 1);
        }
        realm.commitTransaction();
    }

    /** Opens the editor for this category, or for a new one. */
    public static void openCategory(CategorySettingActivity activity, Category category, boolean isNew) {
        CategoryEditDialog dialog = new CategoryEditDialog(activity);
        dialog.isNew = isNew;
        dialog.category = category;
        dialog.host = new CategoryEditHost(activity, category, 0);
        dialog.ownerActivity = activity;
        dialog.setTitle(isNew ? R.string.add_category : R.string.edit_category);
        dialog.setContentView(R.layout.dialog_category_edit);
        dialog.show();
    }
}
