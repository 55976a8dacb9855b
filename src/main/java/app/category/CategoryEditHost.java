package app.category;

import com.selnoren.exnote.travel.BackupRestoreActivity;
import com.selnoren.exnote.travel.ReorderTravelsActivity;
import com.selnoren.exnote.travel.model.Travel;

import app.backup.DatedRecord;

/**
 * The host of an options dialog: owner is the screen that acts on the choice, item what it is
 * about, and kind which screen's choice it is: 4 a backup file's options, 9 a travel's delete or
 * exclude-from-folder choice.
 */
public final class CategoryEditHost {
    public final Object owner;
    public final Object item;
    public final int kind;

    public CategoryEditHost(Object owner, Object item, int kind) {
        this.owner = owner;
        this.item = item;
        this.kind = kind;
    }

    public final void onOptionSelected(int option) {
        if (kind == 4) {
            ((BackupRestoreActivity) owner).onOptionSelected((DatedRecord) item, option);
        } else {
            ((ReorderTravelsActivity) owner).onOptionSelected((Travel) item, option);
        }
    }
}
