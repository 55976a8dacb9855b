/*
 * Lists backup zips and starts jobs on them. refresh rebuilds the records list from the folder and
 * notifies the adapter. A row's chosen option reaches onOptionSelected (CategoryEditHost kind 4
 * calls it). BackupTask runs backup or restore, and a BackupRestoreTaskListener reports back.
 * finish turns restoreStarted into a need_reload result for the calling screen.
 */
package com.selnoren.exnote.travel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.regex.Pattern;

import app.backup.BackupTask;
import app.backup.DatedRecord;
import app.base.BaseActivity;
import app.export.BackupRestoreClickListener;
import app.export.BackupRestoreTaskListener;
import app.files.RegexFileFilter;
import app.shape.TravelDbUtils;
import app.travel.ui.ActivityRef;
import app.travel.ui.ItemAdapter;

/**
 * The backup screen: the backup files in getExternalFilesDir("backups"), newest first, each with
 * restore, export (share) and delete; a new backup of the open Realm; the earlier version's data as
 * a migration file; all photos in one zip.
 */
public class BackupRestoreActivity extends BaseActivity {
    /**
     * Also passed as the kind of the adapter's ActivityRef.
     */
    public static final int REQUEST_CODE = 4;

    /** Set when the main Realm was closed for a job: the screen that opened this one reloads. */
    public boolean restoreStarted;

    /**
     * Handed to the adapter, which shows this same list; refresh clears and refills it in place,
     * so the adapter's reference stays current.
     */
    private final ArrayList<DatedRecord> records = new ArrayList<>();
    private ItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore);
        setTitle(R.string.title_backup_restore);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(this, records, new ActivityRef(this, REQUEST_CODE), 0);
        recyclerView.setAdapter(adapter);

        // Mode 1 backs up the user's synced Realm, mode 4 the local one.
        findViewById(R.id.btnBackup).setOnClickListener(v -> new BackupTask(this,
                TravelDbUtils.realmApp.currentUser() != null ? 1 : 4, new BackupRestoreTaskListener(this, 0)).execute());
        // Listener kind 0 exports with photos, 1 without, and 3 cancels;
        // BackupRestoreClickListener decides what each kind does.
        findViewById(R.id.btnExportOldData).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.msg_export_old_data)
                .setPositiveButton(R.string.with_photos, new BackupRestoreClickListener(this, 0))
                .setNeutralButton(R.string.without_photos, new BackupRestoreClickListener(this, 1))
                .setNegativeButton(R.string.cancel, new BackupRestoreClickListener(this, 3))
                .show());
        // Kind 2 starts the zip; it shares cancel kind 3 with the export dialog.
        findViewById(R.id.btnZipPhotos).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.msg_zip_photos)
                .setPositiveButton(R.string.ok, new BackupRestoreClickListener(this, 2))
                .setNegativeButton(R.string.cancel, new BackupRestoreClickListener(this, 3))
                .show());
        // Fills the list once at creation; a delete calls refresh again.
        refresh();
    }

    /** Lists the zip files of the backups folder again. */
    public void refresh() {
        // Cleared first so a repeated refresh does not duplicate rows.
        records.clear();
        File[] files = getExternalFilesDir("backups").listFiles(new RegexFileFilter(Pattern.compile(".*\\.zip")));
        // listFiles gives null, not an empty array, when the folder cannot be listed.
        if (files != null) {
            for (File file : files) {
                DatedRecord record = new DatedRecord();
                record.name = file.getName();
                record.size = file.length();
                record.date = new Date(file.lastModified());
                records.add(record);
            }
        }
        // The order comes from DatedRecord's own compareTo.
        Collections.sort(records);
        // The whole list may have changed, so every row is redrawn.
        adapter.notifyDataSetChanged();
        // An empty folder shows the empty-state text instead of a blank list.
        findViewById(R.id.txtvEmpty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Shows where a new archive was written. */
    public static void showBackupResult(BackupRestoreActivity activity, String filePath) {
        TextView result = activity.findViewById(R.id.txtvResult);
        // msg_backup_saved takes the path as its format argument.
        result.setText(activity.getString(R.string.msg_backup_saved, filePath));
        result.setVisibility(View.VISIBLE);
    }

    /** A backup file's option (MultiModeDialog mode 0): 2 restore, 3 export, 4 delete. */
    public void onOptionSelected(DatedRecord record, int option) {
        // record.name holds only the file name, so the file is resolved again inside the backups
        // folder.
        File file = new File(getExternalFilesDir("backups"), record.name);
        if (option == 2) {
            // Mode 2 restores from filePath, which must be set before execute; listener kind 3
            // handles the restore's report.
            BackupTask task = new BackupTask(this, 2, new BackupRestoreTaskListener(this, 3));
            task.filePath = file.getAbsolutePath();
            task.execute();
        } else if (option == 3) {
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this, "com.selnoren.exnote.travel.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/zip");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI without a storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.send_to)));
        } else if (option == 4) {
            file.delete();
            // refresh rereads the folder, so the list matches the disk whatever delete returned.
            refresh();
        }
    }

    @Override
    public void finish() {
        // Without a started restore no result is set, so the caller gets RESULT_CANCELED.
        if (restoreStarted) {
            setResult(RESULT_OK, new Intent().putExtra("need_reload", true));
        }
        // setResult has to come before super.finish for the result to be delivered.
        super.finish();
    }
}
