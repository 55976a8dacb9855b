package app.travel.ui;

import android.app.AlertDialog;
import android.view.View;

import app.common.ActivityRef;
import app.export.DeleteCategoryClickListener;
import app.listeners.DialogCancelListener;
import app.model.Account;
import app.model.Category;

import com.selnoren.exnote.travel.CategorySettingActivity;
import com.selnoren.exnote.travel.R;

import io.realm.RealmQuery;
import io.realm.v0_2;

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
                holder.c();
                Category category = holder.category;
                // Assumes the adapter's ref wraps a CategorySettingActivity; any other host throws
                // ClassCastException.
                CategorySettingActivity activity = (CategorySettingActivity) ((ActivityRef) holder.adapter.ref).activity;
                CategorySettingActivity.openCategory(activity, category, false);

                return;
            }
            default: {
                // on click delete
                holder.c();
                Category category = holder.category;
                CategorySettingActivity activity = (CategorySettingActivity) ((ActivityRef) holder.adapter.ref).activity;
                RealmQuery query = activity.realm.h0(Account.class);
                query.b("categoryId", category.getName());

                v0_2 list = query.c();
                int count = list.w();
                // A null accent falls back to the untitled string, so the dialog title and message
                // always have text.
                String title = category.getAccent();
                if (title == null) {
                    title = activity.getString(R.string.untitle);
                }
                String msg;
                // When accounts match, the message includes their count (format args are count,
                // then title); otherwise only the title is filled in.
                if (list.w() > 0)
                    msg = String.format(Locale.getDefault(), activity.getString(R.string.msg_confirm_delete_category_has_items),
                        count, title);
                else
                    msg = String.format(Locale.getDefault(), activity.getString(R.string.msg_confirm_delete_category), title);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(activity.getString(R.string.delete), new DeleteCategoryClickListener(activity, category, list))
                    .setNegativeButton(activity.getString(R.string.cancel), new DialogCancelListener(activity, 2));

                builder.create().show();
                return;
            }
        }
    }
}
