/*
 * Runs one backup-related job off the main thread, chosen by the int mode given to the
 * constructor: writing a Realm or SQLite archive, checking an archive, restoring or merging one,
 * copying older Realm files into archives, or zipping the photo folder. doInBackground sends each
 * mode to createBackup, exportBackup, validateBackup or an inline branch, and each job builds or
 * reads zip files through zip4j and Realm instances opened per call. The jobs fill the shared
 * fields filePath, schemaVersion, recordCount, records and error, which onPostExecute or
 * onCancelled hand to ResultCallback in one call. Modes 2, 5 and 6 read filePath, so the caller
 * must set it before execute, and onPreExecute must run first because it creates records. Progress
 * runs from 0 to 100 and is pushed both through publishProgress and straight to the
 * ProgressDialog.
 */
package app.backup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.R;

import app.shape.TravelDbUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.selnoren.exnote.travel.object.Migrate;
import com.selnoren.exnote.travel.model.MigrationRealm;

import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Travel;

import org.json.JSONException;
import org.json.JSONObject;

import net.lingala.zip4j.ZipFile;

import net.lingala.zip4j.exception.ZipException;

import net.lingala.zip4j.io.inputstream.ZipInputStream;

import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

/**
 * AsyncTask takes no input, reports Integer progress and ends with a Boolean that onPostExecute
 * forwards to the listener.
 */
public final class BackupTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * Valid values are 1 to 11; values outside that set reach no switch case and the task ends
     * with false.
     */
    public final int mode;
    public final Context context;
    public final ResultCallback listener;
    public final ProgressDialog progressDialog;
    /**
     * Stays null unless a failing step stores a message; it is passed to the listener both on
     * completion and on cancellation.
     */
    public Exception error = null;
    /**
     * createBackup sets 12; validateBackup and mode 2 overwrite it with the TPBackupDBVersion read
     * from the archive metadata.
     */
    public int schemaVersion;
    /**
     * Created empty in onPreExecute and filled only by validateBackup, with unmanaged Category
     * copies.
     */
    public ArrayList<Category> records;
    public int recordCount;
    /**
     * Input path of the archive for modes 2, 5 and 6, and output path set by createBackup and mode
     * 10 so the listener learns where the new archive went.
     */
    public String filePath;
    /**
     * Read only by mode 9, which splices it into the source path; nothing in this class assigns
     * it.
     */
    public String userId;

    public BackupTask(Context context, int mode, ResultCallback listener) {
        this.mode = mode;
        this.context = context;
        this.listener = listener;
        // The dialog is only built here; onPreExecute sets its message and shows it.
        progressDialog = new ProgressDialog(context);
    }

    // SQLite DB Backup
    public boolean exportBackup(boolean withoutPhotos) {
        // Kept null until the archive object exists, so the finally block closes only an archive
        // that was opened and not yet closed.
        ZipFile zipFile = null;
        try {
            // Archives go to the app-specific external "backups" folder, which is created on first
            // use.
            File dir = context.getExternalFilesDir("backups");
            if(!dir.exists()) dir.mkdirs();
            // The timestamp pattern gives year, month, day and then hours, minutes and seconds, so
            // file names sort by creation time.
            String timeStamp = Common.getDateStringFromDate(Calendar.getInstance().getTime(), null, "yyyy_MM_dd_HHmmss");
            String filePath = dir.getAbsoluteFile() + File.separator + "TPMigrationBackup_" + timeStamp + ".zip";
            zipFile = new ZipFile(filePath);

            // The live database is copied into the cache dir and the helper is built on the copy's
            // path, so every later step on localDbHelper acts on the copy that gets archived, not
            // on the live file.
            String srcFilePath = context.getDatabasePath("exnote_travel.sqlite").toString();
            String tmpLocalFilePath = context.getCacheDir() + File.separator + "exnote_travel.sqlite";
            try {
                Common.copyFileUsingFileChannels(new File(srcFilePath), new File(tmpLocalFilePath));
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy ends the export before any archive entry is written, with error
                // left null.
                return false;
            }

            ExchangeDbHelper localDbHelper = new ExchangeDbHelper(context, tmpLocalFilePath);

            ZipParameters zipParameters = new ZipParameters();
            zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
            zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
            // Metadata is written to a scratch file in the cache dir because zip4j adds files from
            // disk.
            String metaFilePath = context.getCacheDir() + File.separator + "metadata.json";

            // These defaults, an empty name and build 0, go into the metadata when the package
            // lookup fails.
            String appVersion = "";
            int buildVersion = 0;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion = packageInfo.versionName;
                buildVersion = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            JSONObject data = new JSONObject();
            data.put("TPBackupOS", "Android");
            data.put("TPBackupAppVersion", appVersion);
            data.put("TPBackupBuildNo", buildVersion);
            // The version written here is 10, while validateBackup and mode 2 accept only
            // TPBackupDBVersion values of 11 or more.
            data.put("TPBackupDBVersion", 10);
            String jsonString = data.toString();
            // A write failure is only logged; the method still goes on to add the metadata path to
            // the archive.
            try (FileOutputStream out = new FileOutputStream(metaFilePath)) {
                // getBytes uses the platform default charset, which on Android is UTF-8.
                out.write(jsonString.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
            zipFile.addFile(new File(metaFilePath), zipParameters);
            // Mode 11 passes true and so gets metadata and the database only.
            if (!withoutPhotos) {
                // Photos are stored under "photos/", and restore and merge pick out entries whose
                // names contain "photos".
                zipParameters.setRootFolderNameInZip("photos/");

                List<String> photos = localDbHelper.getCustomPhotoFilenames();

                int listSize = photos.size();
                // Photos are handled in slices of 80: for 200 paths the slices are 0 to 79, 80 to
                // 159 and 160 to 199, with System.gc called after each slice.
                int batchSize = 80;
                for (int i = 0; i < listSize; i += batchSize) {
                    int endIndex = Math.min(listSize, i + batchSize);
                    List<String> batch = photos.subList(i, endIndex);
                    for (String tmpFilePath : batch) {
                        File tmpFile = new File(tmpFilePath);
                        // Missing, unreadable or zero-length files are skipped, and a failing add
                        // is logged so the remaining photos are still tried.
                        if (tmpFile.exists() && tmpFile.canRead() && tmpFile.length() > 0) {
                            try {
                                zipFile.addFile(tmpFile, zipParameters);
                            } catch (Exception e) {
                                Log.e("Backup", "Error adding file: " + tmpFilePath, e);
                            }
                        }
                    }
                    System.gc();
                }
            }

            // Clearing the folder prefix puts the database at the archive root as
            // exnote_travel.sqlite, the exact name validateBackup looks for.
            zipParameters.setRootFolderNameInZip("");
            // This runs after the photo paths were read from the copy and before the copy is
            // archived, so whatever it writes to the copy ends up in the archive while the photo
            // lookup above used the copy as it was before.
            localDbHelper.migratePhotoFilenames();
            zipFile.addFile(new File(tmpLocalFilePath), zipParameters);
            localDbHelper.close();
            zipFile.close();
            // already closed, so it is not closed again below
            zipFile = null;

            File outputFile = new File(filePath);
            // A missing or zero-byte archive is turned into an IOException, which the catch below
            // turns into false.
            if (!outputFile.exists() || outputFile.length() == 0) {
                throw new IOException("Backup file is empty or does not exist");
            }
            return true;
        } catch (Exception e) {
            // Any exception in the export ends here and the method returns false with error still
            // null.
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                    System.out.println("zipFile close");
                } catch (IOException e) {
                    Log.e("Backup", "Error closing ZIP file", e);
                }
            }
        }
        return false;
    }

    // Realm Backup
    public boolean createBackup(String backupNamePrefix, boolean fromLocalRealm, boolean photoIncluded) {
        // This name is one of the two database entry names that validateBackup and mode 2 accept.
        String defaultRealmFileName = "default_bk.realm";

        // The prefix is "TPBackup_" for modes 1 and 4 and "AutoBackupCR_" for mode 8; the path is
        // stored in filePath for the listener.
        String filePath = Common.getUniqueFilepath(backupNamePrefix);
        File metadataFile = Common.createMetadataFile();
        this.filePath = filePath;
        // Reports 12 to the listener as the schema version of archives made here.
        this.schemaVersion = 12;
        publishProgress(0);
        progressDialog.setProgress(0);
        String defRealmPath = Common.getTempFilepath();
        File defRealmFile = new File(defRealmPath);
        // Deleting any leftover temp file means the existence check after the merge can only see a
        // file written during this run.
        if (defRealmFile.exists()) defRealmFile.delete();

        // Modes 4 and 8 read the local realm, mode 1 the synced one.
        RealmConfiguration dbConfig = fromLocalRealm ? TravelDbUtils.getDefaultRealmConfig() : TravelDbUtils.getSyncRealmConfig();
        // The source realm stays open until the end of the method because the photo query below
        // reads from it.
        Realm realm = Realm.getInstance(dbConfig);
        // The destination realm is temp/default_bk.realm in the app's external files dir, built
        // fresh for each backup.
        RealmConfiguration.Builder defConfigBuilder = new RealmConfiguration.Builder();
        defConfigBuilder.directory(context.getExternalFilesDir("temp"));
        defConfigBuilder.name(defaultRealmFileName);
        // Schema version 12 and MigrationRealm are also set where restore reopens
        // default_bk.realm. The two must agree for that file to open.
        defConfigBuilder.schemaVersion(TravelDbUtils.SCHEMA_VERSION);
        defConfigBuilder.migration(new MigrationRealm());
        Realm defRealm = Realm.getInstance(defConfigBuilder.build());
        // Copies the source data into the destination realm with flag false.
        new Migrate().migrateWithRealm(realm, defRealm, false);
        defRealm.close();
        // If the expected temp file is absent after the merge, no archive is written and the
        // method returns false.
        if (!defRealmFile.exists()) {
            realm.close();
            return false;
        }
        ZipFile zipFile = null;
        // Starts as true so that any exit through the catch block reports failure.
        boolean hasError = true;
        try {
            ZipParameters zipParameters = new ZipParameters();
            zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
            zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
            zipFile = new ZipFile(filePath);

            // Metadata and the realm copy sit at the archive root, and both temp files are deleted
            // once added.
            zipFile.addFile(metadataFile, zipParameters);
            zipFile.addFile(defRealmFile, zipParameters);

            // delete just added files.
            if (metadataFile.exists()) metadataFile.delete();
            if (defRealmFile.exists()) defRealmFile.delete();

            // The two core files count as 10 percent; photos share the remaining 90.
            int progress = 10;
            publishProgress(progress);
            progressDialog.setProgress(progress);

            if (photoIncluded) {
                zipParameters.setRootFolderNameInZip("photos/");

                RealmResults<Photo> photos = realm.where(Photo.class).findAll();

                // Integer division sets the step: 7 photos give 12 each and the bar ends at 94,
                // 200 photos give 0 and it stays at 10, and Math.max keeps zero photos from
                // dividing by zero.
                int increment = 90 / Math.max(photos.size(), 1);
                for (Photo photo : photos) {
                    String realPhotoPath = Common.getPhotoFilePath(this.context, photo.getLocalPath());
                    File photoFile = new File(realPhotoPath);
                    // A photo whose file is gone is skipped but still advances the progress bar.
                    if (photoFile.exists()) {
                        zipFile.addFile(photoFile, zipParameters);
                    }
                    progress += increment;
                    publishProgress(progress);
                    progressDialog.setProgress(progress);
                }
            }
            hasError = false;
        } catch (ZipException ignore) {
            // A zip failure closes the source realm here, and hasError stays true, so the method
            // returns false.
            realm.close();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    Log.e("Backup", "Error closing ZIP file", e);
                }
            }
        }
        // On success the source realm is closed here, since the catch path did not run.
        if (!hasError && !realm.isClosed()) realm.close();
        return !hasError;
    }

    /**
     * A file is accepted only when it holds metadata.json plus exnote_travel.sqlite or
     * default_bk.realm, and the metadata version is at least 11. On success, recordCount holds the
     * Travel count and records holds copies of every Category. records must already be set, which
     * onPreExecute does. Every failure sets error to a message for the listener.
     */
    public boolean validateBackup(String backupFilePath) {
        // The archive is opened and its entry list read first; a failure stores the zip4j message
        // and returns false.
        ZipFile zipFile = null;
        boolean hasDBFile = false;
        boolean hasMetaFile = false;
        List<FileHeader> entries = null;
        try {
            zipFile = new ZipFile(backupFilePath);
            entries = zipFile.getFileHeaders();
        } catch (ZipException e) {
            e.printStackTrace();
            error = new Exception(e.getLocalizedMessage());
            return false;
        }
        // The first pass checks exact root-level names only; nothing is extracted yet.
        for (FileHeader file : entries) {
            if (file.getFileName().equals("metadata.json")) hasMetaFile = true;
            else if (file.getFileName().equals("exnote_travel.sqlite") || file.getFileName().equals("default_bk.realm")) {
                hasDBFile = true;
            }
        }
        if (hasMetaFile && hasDBFile) {
            // Database entries are extracted into the external cache dir, where the realm is
            // reopened below and where mode 6 checks for it before validating again.
            String tmpDbPath = context.getExternalCacheDir().getPath();

            int totalNumber = entries.size();
            // At least two entries exist here, so the division is defined; 5 entries give 20 per
            // step, and 3 give 33 with the bar ending at 99.
            int increment = 100 / totalNumber;
            int progress = 0;
            int versionNumber = 0;
            for (FileHeader entry : entries) {
                if (entry.getFileName().equals("metadata.json")) {
                    // Reads the entry one byte at a time and casts each byte to a char, so only
                    // single-byte text comes through unchanged.
                    String metadata = null;
                    try {
                        ZipInputStream zipInputStream = zipFile.getInputStream(entry);
                        StringBuilder stringBuilder = new StringBuilder();
                        int jsonData = 0;
                        while ((jsonData = zipInputStream.read()) != -1) {
                            stringBuilder.append((char) jsonData);
                        }
                        metadata = stringBuilder.toString();
                        zipInputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(metadata);
                        // A missing or non-numeric key throws JSONException, which leaves
                        // versionNumber at 0 and leads to rejection just below.
                        versionNumber = jsonObject.getInt("TPBackupDBVersion");
                        schemaVersion = versionNumber;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Example: metadata with 10 fails and 12 passes; entries are handled in
                    // archive order, so database files listed before metadata.json may already be
                    // extracted when a rejection happens.
                    hasMetaFile = versionNumber >= 11;
                    if (!hasMetaFile) {
                        error = new Exception(context.getString(R.string.msg_unsupported_backup_file));
                        return false;
                    }
                } else if (entry.getFileName().equals("default_bk.realm")) {
                    try {
                        // Extraction uses the entry name under the cache dir and replaces a file
                        // left there by an earlier run.
                        zipFile.extractFile(entry, tmpDbPath);
                    } catch (ZipException e) {
                        e.printStackTrace();
                        error = new Exception(e.getMessage());
                        return false;
                    }
                } else if (entry.getFileName().equals("exnote_travel.sqlite")) {
                    try {
                        // The SQLite file is extracted too, though only default_bk.realm is opened
                        // below.
                        zipFile.extractFile(entry, tmpDbPath);
                    } catch (ZipException e) {
                        e.printStackTrace();
                        error = new Exception(e.getMessage());
                        return false;
                    }
                }
                // add progress
                progress += increment;
                publishProgress(progress);
                progressDialog.setProgress(progress);
            }
            // Counts are taken from the extracted default_bk.realm in the cache dir.
            RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
            configBuilder.directory(new File(tmpDbPath));
            configBuilder.name("default_bk.realm");
            Realm realm = Realm.getInstance(configBuilder.build());
            RealmResults<Travel> travels = realm.where(Travel.class).findAll();
            RealmResults<Category> categories = realm.where(Category.class).findAll();
            // recordCount counts Travel rows, while records is filled from Category rows.
            recordCount = travels.size();
            // Each category is copied into a new unmanaged object so the list stays usable after
            // realm.close below.
            for (Category category : categories) {
                Category record = new Category();
                record.set_id(category.get_id());
                record.setName(category.getName());
                record.setOrderNo(category.getOrderNo());
                record.setIcon(category.getIcon());
                record.setOrderNo(category.getOrderNo());
                record.setColor(category.getColor());
                records.add(record);
            }
            realm.close();
            return true;
        }
        // Reached when either metadata.json or both database names are absent from the archive.
        error = new Exception(context.getString(R.string.msg_not_a_backup_file));
        return false;
    }

    /**
     * Resolves both paths canonically and accepts the entry only when it lands strictly below dir:
     * with dir /x/files, "photos/a.jpg" gives /x/files/photos/a.jpg and passes, "../a.jpg" gives
     * /x/a.jpg and fails. The added separator stops /x/files2 from matching /x/files, and an
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, String entryName) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, entryName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // AsyncTask Overriding
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Resets the shared results so the listener sees only what this run produced, and creates
        // the list that validateBackup fills.
        recordCount = 0;
        records = new ArrayList<>();
        String progressTitle = context.getString(R.string.creating);
        // Modes 2, 5 and 6 get the restoring, checking and merging titles; every other mode shows
        // the creating title.
        if (mode == 2) {
            progressTitle = context.getString(R.string.restoring);
        } else if (mode == 5) {
            progressTitle = context.getString(R.string.checking);
        } else if (mode == 6) {
            progressTitle = context.getString(R.string.merging);
        }
        progressDialog.setMessage(progressTitle);
        progressDialog.show();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // Only calls super; the job methods update the dialog directly with setProgress.
        super.onProgressUpdate(values);
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        // Branches that break report this value; the others return straight from the switch.
        boolean result = false;
        switch (mode) {
            case 1:
                // Mode 1 reads the synced realm and includes photos, mode 4 reads the local realm
                // with photos, and mode 8 reads the local realm without photos under the
                // "AutoBackupCR_" prefix.
                result = createBackup("TPBackup_", false, true);
                break;
            case 4:
                result = createBackup("TPBackup_", true, true);
                break;
            case 8:
                result = createBackup("AutoBackupCR_", true, false);
                break;
            case 5:
                // Mode 5 only checks the archive at filePath and fills recordCount and records for
                // the listener.
                result = validateBackup(filePath);
                break;
            case 3:
                // Mode 3 exports the SQLite database with photos, and mode 11 does so without
                // them.
                result = exportBackup(false);
                break;
            case 11:
                result = exportBackup(true);
                break;
            case 6: {
                // Mode 6 merges the archive at filePath into the synced realm and restores its
                // photos.
                String backupFilePath = this.filePath;

                String tmpDbPath = context.getExternalCacheDir().getPath();
                String realmFilePath = tmpDbPath + File.separator + "default_bk.realm";
                File realmFile = new File(realmFilePath);
                // Validation re-runs only when no extracted default_bk.realm is present, and its
                // failure ends the merge.
                if (!realmFile.exists() && !validateBackup(backupFilePath)) {
                    return false;
                }
                RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
                configBuilder.directory(new File(tmpDbPath));
                configBuilder.name("default_bk.realm");
                // Both realms are opened before the archive is read and are closed in the finally
                // block on every exit, including the returns inside the loop.
                Realm tmpDefRealm = Realm.getInstance(configBuilder.build());
                Realm syncRealm = Realm.getInstance(TravelDbUtils.getSyncRealmConfig());

                ZipFile zipFile = null;
                try {
                    zipFile = new ZipFile(backupFilePath);
                    List<FileHeader> entries = zipFile.getFileHeaders();
                    int totalNumber = entries.size();
                    // Float steps avoid rounding loss: 3 entries give 33.33 each, shown as 33, 66
                    // and 100.
                    float increment = 100f / totalNumber;
                    float progress = 0.0F;
                    for (FileHeader entry : entries) {
                        // Any entry whose name contains "photos" is extracted relative to the
                        // external files root, so "photos/a.jpg" lands in its photos folder;
                        // entries outside that root are skipped without error.
                        if (entry.getFileName().contains("photos")) {
                            try {
                                File photoRoot = context.getExternalFilesDir("");
                                if (!photoRoot.isDirectory()) {
                                    photoRoot.mkdirs();
                                }
                                if (isInsideDir(photoRoot, entry.getFileName())) {
                                    zipFile.extractFile(entry, photoRoot.getAbsolutePath());
                                }
                            } catch (ZipException e) {
                                e.printStackTrace();
                                error = new Exception(e.getMessage());
                                return false;
                            }
                        }
                        // add progress
                        progress += increment;
                        publishProgress((int) progress);
                        progressDialog.setProgress((int) progress);
                    }
                    // The extracted backup goes into the account's realm, as restore does with flag true.
                    return new Migrate().migrateWithRealm(tmpDefRealm, syncRealm, true);
                } catch (ZipException e) {
                    e.printStackTrace();
                    error = new Exception(e.getLocalizedMessage());
                    return false;
                } finally {
                    tmpDefRealm.close();
                    syncRealm.close();
                }
            }
            case 2: {
                // Restore repeats validateBackup's checks inline and in the same loop also
                // extracts photos, then merges the backup into the open realm.
                String restoreFilePath = this.filePath;
                ZipFile restoreZip = null;
                boolean hasDB = false;
                boolean hasMF = false;
                List<FileHeader> restoreEntries = null;
                try {
                    restoreZip = new ZipFile(restoreFilePath);
                    restoreEntries = restoreZip.getFileHeaders();
                } catch (ZipException e) {
                    e.printStackTrace();
                    error = new Exception(e.getLocalizedMessage());
                    return false;
                }
                for (FileHeader file : restoreEntries) {
                    if (file.getFileName().equals("metadata.json")) hasMF = true;
                    else if (file.getFileName().equals("exnote_travel.sqlite") ||
                            file.getFileName().equals("default_bk.realm")) {
                        hasDB = true;
                    }
                }
                if (hasMF && hasDB) {
                    String tmpDir = context.getExternalFilesDir("temp").getPath();
                    String tmpDbPath = context.getExternalCacheDir().getPath();
                    int totalNumber = restoreEntries.size();
                    // Integer steps as in validateBackup: 4 entries give 25 each.
                    int increment = 100 / totalNumber;
                    int progress = 0;
                    int versionNumber = 0;
                    for (FileHeader entry : restoreEntries) {
                        if (entry.getFileName().equals("metadata.json")) {
                            String metadata = null;
                            try {
                                ZipInputStream zipInputStream = restoreZip.getInputStream(entry);
                                StringBuilder stringBuilder = new StringBuilder();
                                int jsonData = 0;
                                while ((jsonData = zipInputStream.read()) != -1) {
                                    stringBuilder.append((char) jsonData);
                                }
                                metadata = stringBuilder.toString();
                                zipInputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(metadata);
                                versionNumber = jsonObject.getInt("TPBackupDBVersion");
                                schemaVersion = versionNumber;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The same version rule as validateBackup: below 11 the restore stops
                            // with the unsupported-file message.
                            hasMF = versionNumber >= 11;
                            if (!hasMF) {
                                error = new Exception(context.getString(R.string.msg_unsupported_backup_file));
                                return false;
                            }
                        } else if (entry.getFileName().equals("default_bk.realm")) {
                            try {
                                restoreZip.extractFile(entry, tmpDbPath);
                            } catch (ZipException e) {
                                e.printStackTrace();
                                error = new Exception(e.getMessage());
                                return false;
                            }
                        } else if (entry.getFileName().equals("exnote_travel.sqlite")) {
                            try {
                                restoreZip.extractFile(entry, tmpDbPath);
                            } catch (ZipException e) {
                                e.printStackTrace();
                                error = new Exception(e.getMessage());
                                return false;
                            }
                        } else if (entry.getFileName().contains("photos")) {
                            try {
                                File photoRoot = context.getExternalFilesDir("");
                                if (!photoRoot.isDirectory()) {
                                    photoRoot.mkdirs();
                                }
                                if (isInsideDir(photoRoot, entry.getFileName())) {
                                    restoreZip.extractFile(entry, photoRoot.getAbsolutePath());
                                }
                            } catch (ZipException e) {
                                e.printStackTrace();
                                error = new Exception(e.getMessage());
                                return false;
                            }
                        }
                        // add progress
                        progress += increment;
                        publishProgress(progress);
                        progressDialog.setProgress(progress);
                    }
                    // The message is changed through the main looper because this code runs on the
                    // background thread.
                    new Handler(Looper.getMainLooper()).post(() -> progressDialog.setMessage(context.getString(R.string.migrating)));

                    RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
                    configBuilder.directory(new File(tmpDbPath));
                    configBuilder.name("default_bk.realm");
                    // Opening with SCHEMA_VERSION and MigrationRealm lets Realm run the migration
                    // when the extracted file has an older schema.
                    configBuilder.schemaVersion(TravelDbUtils.SCHEMA_VERSION);
                    configBuilder.migration(new MigrationRealm());
                    Realm defaultRealm = Realm.getInstance(configBuilder.build());
                    // The destination configuration comes from TravelDbUtils.getConfiguration().
                    Realm syncedRealm = Realm.getInstance(TravelDbUtils.getConfiguration());
                    // Data flows from the extracted backup into the open realm with flag true.
                    // createBackup merges the other way, with false.
                    result = new Migrate().migrateWithRealm(defaultRealm, syncedRealm, true);
                    // Both realms are closed before the merge result is returned.
                    defaultRealm.close();
                    syncedRealm.close();
                    return result;
                } else {
                    // The archive lacks metadata.json or both database names.
                    error = new Exception(context.getString(R.string.msg_not_a_backup_file));
                    return false;
                }
            }
            case 7:
                try {
                    // Mode 7 writes a "MigrationBackup_" archive in the backups folder.
                    File dir = context.getExternalFilesDir("backups");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    Date date = Calendar.getInstance().getTime();
                    String timeStamp = Common.getDateStringFromDate(date, null, "yyyy_MM_dd_HHmmss");
                    String zipFilePath = dir.getAbsoluteFile() + File.separator + "MigrationBackup_" + timeStamp + ".zip";
                    ZipFile zipFile = new ZipFile(zipFilePath);
                    ZipParameters zipParameters = new ZipParameters();
                    zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
                    zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
                    String tempRealmPath = Common.getTempFilepath();

                    File tempRealmFile = new File(tempRealmPath);
                    // The temp file is deleted first so its existence after the merge shows it was
                    // written in this run.
                    if (tempRealmFile.exists()) tempRealmFile.delete();

                    File realmV7Path = context.getExternalFilesDir("");
                    File tempDir = context.getExternalFilesDir("temp");

                    // This check only prints to standard output; the v9 realm is opened below in
                    // any case.
                    File file = new File(realmV7Path.getAbsoluteFile() + File.separator + "default.v9.backup.realm");
                    if (file.exists()) {
                        System.out.println("exists");
                    }

                    RealmConfiguration.Builder builder;

                    // The source is "default.v9.backup.realm" in the app's files dir, opened
                    // with version 12 and MigrationRealm. It is merged into
                    // temp/default_bk.realm.
                    RealmConfiguration v9DefaultConfig = new RealmConfiguration.Builder().directory(context.getFilesDir())
                            .name("default.v9.backup.realm").schemaVersion(TravelDbUtils.SCHEMA_VERSION).migration(new MigrationRealm()).build();

                    builder = new RealmConfiguration.Builder();
                    builder.directory(tempDir);
                    builder.name("default_bk.realm");
                    builder.schemaVersion(TravelDbUtils.SCHEMA_VERSION);
                    builder.migration(new MigrationRealm());
                    RealmConfiguration v10DefaultConfig = builder.build();

                    Realm v9DefaultRealm = Realm.getInstance(v9DefaultConfig);
                    Realm v10DefaultRealm = Realm.getInstance(v10DefaultConfig);
                    // Merges with flag false, the same direction as createBackup.
                    new Migrate().migrateWithRealm(v9DefaultRealm, v10DefaultRealm, false);
                    v10DefaultRealm.close();
                    v9DefaultRealm.close();
                    // result stays false when the file at getTempFilepath() is absent after the merge.
                    if (!tempRealmFile.exists()) break;
                    // The archive gets only the temp realm file at its root, with no
                    // metadata.json, so validateBackup's name check does not accept it.
                    zipFile.addFile(tempRealmFile, zipParameters);
                    result = true;
                } catch (Exception e) {
                    // Any exception leaves result false and error null.
                    e.printStackTrace();
                }
                break;
            case 9:
                try {
                    // Mode 9 copies a realm file into public Downloads and then zips that copy
                    // into a "LegacyRealm_" archive.
                    File dir = context.getExternalFilesDir("backups");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    Date date = Calendar.getInstance().getTime();
                    String timeStamp = Common.getDateStringFromDate(date, null, "yyyy_MM_dd_HHmmss");
                    String zipFilePath = dir.getAbsoluteFile() + File.separator + "LegacyRealm_" + timeStamp + ".zip";
                    ZipFile zipFile = new ZipFile(zipFilePath);
                    ZipParameters zipParameters = new ZipParameters();
                    zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
                    zipParameters.setCompressionLevel(CompressionLevel.NORMAL);

                    String realmFilePath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getPath() + "/sampleapp_legacy_db" + Common.getDateStringFromDate(date, null, "yyyy_MM_dd_HHmmss") + ".realm";
                    // userId is spliced into a fixed path; if it was never set, Java string
                    // concatenation inserts the text "null".
                    String filePath = "/data/data/com.example.sampleapp/files/realm-object-server/" + userId + "/realms%3A%2F%2Fsampleapp.cloud.example%2F%7E%2FMain";
                    File file = new File(filePath);
                    // When the source file is absent nothing is copied, and the archive step still
                    // runs with the Downloads path.
                    if (file.exists()) {
                        try (InputStream inputStream = new FileInputStream(file);
                             OutputStream outputStream = new FileOutputStream(realmFilePath)) {
                            int read;
                            byte[] bytes = new byte[1024];
                            // The copy runs in 1 KB chunks. An IOException ends the task with
                            // result false, before anything is archived.
                            while ((read = inputStream.read(bytes)) > 0) {
                                outputStream.write(bytes, 0, read);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    file = new File(realmFilePath);
                    // An empty prefix places the copied realm at the archive root.
                    zipParameters.setRootFolderNameInZip("");
                    zipFile.addFile(file, zipParameters);
                    result = true;
                } catch (Exception ex) {
                    // Any exception leaves result false and error null.
                    ex.printStackTrace();
                }
                break;
            case 10: {
                // The chained assignment also stores the new archive path in filePath for the
                // listener.
                String photoZipPath = this.filePath = Common.getUniqueFilepath("TPPhotos_");
                publishProgress(0);
                progressDialog.setProgress(0);
                ZipParameters zipParameters = new ZipParameters();
                zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
                zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
                ZipFile zipFile = new ZipFile(photoZipPath);
                publishProgress(10);
                progressDialog.setProgress(10);
                // Names are listed from the photos folder and then resolved again through
                // Common.getPhotoFilePath before being added.
                String photoDirPath = context.getExternalFilesDir("photos/").getAbsolutePath();
                List<String> photoNames = new ArrayList<>();
                File photoDir = new File(photoDirPath);
                if (photoDir.exists() && photoDir.isDirectory()) {
                    File[] files = photoDir.listFiles();
                    if (files != null) {
                        for (File photo : files) {
                            if (photo.isFile()) {
                                photoNames.add(photo.getName());
                            }
                        }
                    }
                }
                zipParameters.setRootFolderNameInZip("photos/");
                int progress = 10;
                // Same integer step as createBackup: 3 photos give 30 each and the bar ends at
                // 100.
                int increment = 90 / Math.max(photoNames.size(), 1);
                try {
                    for (String photoName : photoNames) {
                        String realPhotoPath = Common.getPhotoFilePath(context, photoName);
                        File photo = new File(realPhotoPath);
                        if (photo.exists()) {
                            zipFile.addFile(photo, zipParameters);
                        }
                        progress += increment;
                        publishProgress(progress);
                        progressDialog.setProgress(progress);
                    }
                } catch (ZipException e) {
                    // A zip failure returns false with error null.
                    return false;
                }
                return true;
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // The dialog is dismissed before the listener runs, and the listener receives every shared
        // result field.
        progressDialog.dismiss();
        listener.onResult(success, filePath, schemaVersion, recordCount, records, error);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        progressDialog.dismiss();
        // Cancellation reports failure with zero version and count and a null list, along with any
        // error already stored.
        listener.onResult(false, filePath, 0, 0, null, error);
    }
}
