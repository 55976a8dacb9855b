package com.selnoren.exnote.travel;

import java.io.File;

import app.backup.DatedRecord;
import app.base.BaseActivity;

/**
 * The backup list screen. For now it only acts on a backup file's options: 4 deletes the file;
 * restore (2) and export (3) come with the backup screen.
 */
public class BackupRestoreActivity extends BaseActivity {
    public static final int REQUEST_CODE = 4;

    public void onOptionSelected(DatedRecord record, int option) {
        if (option == 4) {
            new File(getExternalFilesDir("backups"), record.name).delete();
        }
    }
}
