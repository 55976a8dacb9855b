package app.travel.ui;

import android.app.AlertDialog;
import android.view.View;

import app.export.DeleteCategoryClickListener;
import app.dialogs.DismissClickListener;

import com.selnoren.exnote.travel.CategorySettingActivity;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Transaction;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Locale;

/**
 * Click handler for one category row: action 0 opens the category settings, and any other value
 * shows the delete confirmation.
 */
public final class CategoryActionListener implements View.OnClickListener {

    public final CategoryItemHolder holder;
    public final int action;

    public CategoryActionListener(CategoryItemHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // on click setting
                Category category = holder.category;
                // Assumes the adapter's extra wraps a CategorySettingActivity; any other host throws
                // ClassCastException.
                CategorySettingActivity activity = (CategorySettingActivity) ((ActivityRef) holder.adapter.extra).owner;
                CategorySettingActivity.openCategory(activity, category, false);

                return;
            }
            default: {
                // on click delete
                Category category = holder.category;
                CategorySettingActivity activity = (CategorySettingActivity) ((ActivityRef) holder.adapter.extra).owner;
                RealmQuery query = activity.realm.where(Transaction.class);
                query.equalTo("categoryId", category.get_id());

                RealmResults list = query.findAll();
                int count = list.size();
                // A null name falls back to the untitled string, so the dialog title and message
                // always have text.
                String title = category.getName();
                if (title == null) {
                    title = activity.getString(R.string.untitle);
                }
                String msg;
                // When expenses use the category, the message includes their count (format args are count,
                // then title); otherwise only the title is filled in.
                if (list.size() > 0)
                    msg = String.format(Locale.getDefault(), activity.getString(R.string.msg_confirm_delete_category_has_items),
                        count, title);
                else
                    msg = String.format(Locale.getDefault(), activity.getString(R.string.msg_confirm_delete_category), title);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(activity.getString(R.string.delete), new DeleteCategoryClickListener(activity, category, list))
                    .setNegativeButton(activity.getString(R.string.cancel), new DismissClickListener());

                builder.create().show();
                return;
            }
        }
    }
}
