/*
 * Runs backup, restore and merge jobs for the travel data off the main thread, picking the job
 * from the mode given to the constructor and showing a progress dialog while it works. A backup is
 * a zip holding metadata.json, a copied database file and photo files under photos/. Restore,
 * import prep and merge read such a zip back and reject it when metadata.json has no DB version of
 * at least 10. Each job writes its findings into fields (file path, DB version, travel count,
 * category copies), and onPostExecute hands them to the listener. Restore, prep and merge need
 * setFilePath before execute, and a merge also takes setCategoryMapArray; a prep run leaves an
 * extracted database that a later merge reuses.
 */
package com.selnoren.exnote.travel.object;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.R;
import app.backup.ExchangeDbHelper;
import app.shape.TravelDbUtils;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Travel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes no parameters, reports Integer progress and returns success as a Boolean; each instance
 * runs the single mode fixed at construction.
 */
public class BackupRestoreAsync extends AsyncTask<Void, Integer, Boolean> {

    private Activity mActivity;
    private BackupRestoreAsyncListener mListener;

    public static final String BACKUP_METADATA_FILE_NAME = "metadata.json";
    public static final String BACKUP_DATABASE_NAME = "default_bk.realm";
    public static final String BACKUP_DATABASE_NAME_OLD_SQLITE = "exnote_travel.sqlite";
    public static final int TYPE_BACKUP_OLD_DB   = 3;
    public static final int TYPE_BACKUP_OFFLINE_DB = 4;
    public static final int TYPE_BACKUP = 1;
    public static final int TYPE_RESTORE = 2;
    public static final int TYPE_MERGE_PREP = 5;
    public static final int TYPE_MERGE = 6;
    /**
     * One of the TYPE_ constants; it selects the work in doInBackground and the dialog text in
     * onPreExecute.
     */
    private int mExcuteMode;
    private ArrayList<Map> mCategoryMapArray;
    /**
     * Filled only by executeImportPrep; otherwise the listener gets the 0 set in onPreExecute.
     */
    private int mTravelCount;
    private ArrayList<Category> mCategories;
    /**
     * Set to 12 when createMetadataFile runs, or to the version read from an archive's metadata;
     * it is passed to the listener.
     */
    private int mDBVersion;
    /**
     * Input archive for restore, prep and merge; createBackup replaces it with the path of the zip
     * it creates.
     */
    private String mFilePath;
    private ProgressDialog mProgressDialog;
    /**
     * Holds a message for the latest failure in the restore, prep, merge and photo steps; the
     * listener call does not receive it.
     */
    private Exception mException;

    public final static String METADATA_BACKUP_OS = "TPBackupOS";
    public final static String METADATA_APP_VERSION = "TPBackupAppVersion";
    public final static String METADATA_BUILD_NO = "TPBackupBuildNo";
    public final static String METADATA_DB_VERSION = "TPBackupDBVersion";

    public interface BackupRestoreAsyncListener {
        /**
         * onCancelled calls this with zeros and null categories, so an implementation must accept
         * a null list.
         */
        void onPostExecute(int excuteMode, boolean isSuccess,String filePath, int dbVersion , int travelCount, ArrayList<Category> categories);
    }

    public BackupRestoreAsync(Activity activity, int excuteMode, BackupRestoreAsyncListener listener) {

        super();

        mExcuteMode = excuteMode;
        mActivity = activity;
        mListener = listener;
        // Created here, shown in onPreExecute and dismissed in both onPostExecute and onCancelled.
        mProgressDialog = new ProgressDialog(mActivity);

    }

    public void setFilePath(String filePath){
        mFilePath = filePath;
    }

    public void setCategoryMapArray(ArrayList<Map> categoryMapArray){
        mCategoryMapArray = categoryMapArray;
    }


    /**
     * Dispatches on the mode; an unknown mode leaves the result false. TYPE_BACKUP copies the sync
     * realm and TYPE_BACKUP_OFFLINE_DB copies the default realm.
     */
    @Override
    protected Boolean doInBackground(Void... unused) {
        Boolean result = false;
        if (mExcuteMode == TYPE_BACKUP) {
            result = createBackup(false);

        } else if (mExcuteMode == TYPE_RESTORE) {
            result = restoreBackup(mFilePath);

        } else if (mExcuteMode == TYPE_BACKUP_OLD_DB) {

            result = createBackupWithOldSqlite();
        } else if (mExcuteMode == TYPE_BACKUP_OFFLINE_DB) {
            result = createBackup(true);
        } else if (mExcuteMode == TYPE_MERGE_PREP) {

            result = executeImportPrep(mFilePath);

        } else if (mExcuteMode == TYPE_MERGE) {

             result = mergeBackup(mFilePath, mCategoryMapArray);
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cleared before the job so modes that never fill them, such as backup or restore, report
        // 0 and an empty list.
        mTravelCount = 0;
        mCategories = new ArrayList<>();
        String message = mActivity.getString(R.string.creating);
        if (mExcuteMode == TYPE_RESTORE) {
            message = mActivity.getString(R.string.restoring);
        } else if (mExcuteMode == TYPE_MERGE_PREP) {
            message = mActivity.getString(R.string.checking);
        } else if (mExcuteMode == TYPE_MERGE) {
            message = mActivity.getString(R.string.merging);

        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only calls super, so publishProgress has no visible effect here; the dialog moves
        // through the direct setProgress calls in the worker methods.
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        mProgressDialog.dismiss();
        mListener.onPostExecute(mExcuteMode, isSuccess , mFilePath, mDBVersion, mTravelCount , mCategories);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        mProgressDialog.dismiss();
        mListener.onPostExecute(mExcuteMode, false , mFilePath, 0, 0, null);
    }

    /**
     * Writes metadata, copies the chosen realm into a temporary file, zips both, then appends each
     * photo file that exists on disk.
     */
    private boolean createBackup(boolean offline) {

        String destPath = getUniqueFilepath();
        File metadataFile = createMetadataFile();

        // The listener receives this path through mFilePath, replacing any path set before.
        mFilePath = destPath;

        publishProgress(0);
        mProgressDialog.setProgress(0);

        //Copy Realm file to export temporary
        String tmpFilePath = getTempFilepath();
        File tmpFile = new File(tmpFilePath);
        // Removing a leftover copy means the exists check after writeCopyTo passes only when this
        // run produced the file.
        if (tmpFile.exists()) {
            tmpFile.delete();
        }

        Realm realmExport;
        if (offline) {
            realmExport = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        } else {
            realmExport = Realm.getInstance(TravelDbUtils.getSyncRealmConfig());
        }
        realmExport.writeCopyTo(tmpFile);


        if (!tmpFile.exists()) {
            return false;
        }

        ZipFile zipFile;
        ZipParameters parameters = new ZipParameters();

        parameters.setCompressionMethod(CompressionMethod.DEFLATE);
        parameters.setCompressionLevel(CompressionLevel.NORMAL);

        try {
            // Entries go in as metadata, database, photos; readers walk headers in archive order,
            // so the version check runs before anything is extracted.
            zipFile = new ZipFile(destPath);
            zipFile.addFile(metadataFile, parameters);
            zipFile.addFile(tmpFile, parameters);

            // Temporary files are deleted once zipped; the photo loop needs only the open realm.
            if (metadataFile.exists()) {
                metadataFile.delete();
            }
            if (tmpFile.exists()) {
                tmpFile.delete();
            }

            int progress = 10;
            publishProgress(progress);
            mProgressDialog.setProgress(progress);


            // add directory "photos"
            parameters.setRootFolderNameInZip("photos/");
            RealmResults<Photo> photoList = realmExport.where(Photo.class).findAll();
            // The first 10 percent covers the database and the other 90 is split over the photos:
            // 4 photos give a step of 22 and end at 98, while 0 photos use divisor 1 and the loop
            // never runs, leaving 10.
            int progressStep = 90 / Math.max(photoList.size(), 1);
            for (Photo photo : photoList) {
                // Stored paths are relative and resolved through Common.getPhotoFilePath; a
                // missing file is skipped but still advances progress.
                String relativePhotoPath = photo.getLocalPath();
                String photoFilePath = Common.getPhotoFilePath(mActivity, relativePhotoPath);
                File file = new File(photoFilePath);
                if (file.exists()) {
                    zipFile.addFile(file, parameters);
                }
                progress += progressStep;
                publishProgress(progress);
                mProgressDialog.setProgress(progress);
            }

        } catch (ZipException e) {
            // Any zip failure reports false; the finally block still closes the realm.
            return false;
        } finally {
            realmExport.close();
        }

        return true;
    }

    /**
     * Zips the legacy SQLite database with its custom photos and a metadata file that declares DB
     * version 10.
     */
    private boolean createBackupWithOldSqlite() {
        try {
            ZipFile zipFile;

            // Creates the backups folder when absent.
            File dir = mActivity.getExternalFilesDir("backups");
            if (!dir.exists()) dir.mkdirs();

            String filename = "TPMigrationBackup_" + Common.getDateStringFromDate(Calendar.getInstance().getTime(), null, "yyyy_MM_dd_HHmmss") + ".zip";
            String destPath = dir.getAbsoluteFile() + File.separator + filename;
            zipFile = new ZipFile(destPath);

            String srcPath = mActivity.getDatabasePath("exnote_travel.sqlite").toString();

            // The database is copied into the cache dir, and the helper below is opened on that
            // copy rather than on srcPath.
            String tmpPath = mActivity.getCacheDir() + File.separator + "exnote_travel.sqlite";
            try {
                Common.copyFileUsingFileChannels(new File(srcPath), new File(tmpPath));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }


            ExchangeDbHelper traveloka2Realm = new ExchangeDbHelper(mActivity, tmpPath);

            ZipParameters parameters = new ZipParameters();

            parameters.setCompressionMethod(CompressionMethod.DEFLATE);
            parameters.setCompressionLevel(CompressionLevel.NORMAL);

            //add metadata.json
            String tmpMetadataFilePath = mActivity.getCacheDir() + File.separator + BACKUP_METADATA_FILE_NAME;
            String appVersion = "";
            int buildNo = 0;

            try {
                PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
                appVersion = pInfo.versionName;
                buildNo = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
            JSONObject metadata = new JSONObject();
            metadata.put(METADATA_BACKUP_OS, "Android");
            metadata.put(METADATA_APP_VERSION, appVersion);
            metadata.put(METADATA_BUILD_NO, buildNo);
            // Version 10 is the lowest value restore and prep accept, so these archives pass their
            // check.
            metadata.put(METADATA_DB_VERSION, 10);

            String metadataString = metadata.toString();
            // A failed write is only logged and the method goes on to add the file.
            try (FileOutputStream out = new FileOutputStream(tmpMetadataFilePath)) {
                out.write(metadataString.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }

            zipFile.addFile(new File(tmpMetadataFilePath), parameters);


            // add directory "photos"
            parameters.setRootFolderNameInZip("photos/");
            // Photo names are read before migratePhotoFilenames runs, and each existing file goes
            // under photos/.
            ArrayList<String> photoFilePaths = traveloka2Realm.getCustomPhotoFilenames();
            for (String filePath : photoFilePaths) {
                File file = new File(filePath);
                if (file.exists()) {
                    zipFile.addFile(file, parameters);
                }
            }

            // add database
            parameters.setRootFolderNameInZip("");
            // The rename step runs before the copy is zipped, so the archive holds the migrated
            // names.
            traveloka2Realm.migratePhotoFilenames();
            File file = new File(tmpPath);
            zipFile.addFile(file, parameters);
            traveloka2Realm.close();

        } catch (Exception e) {
            // Every exception, including JSONException from the put calls, ends in false.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Writes the metadata JSON into the cache dir and returns that file; a failed package lookup
     * leaves version "" and build 0.
     */
    private File createMetadataFile() {
        String appVersion = "";
        int buildNo = 0;
        String tmpMetadataFilePath = mActivity.getCacheDir() + File.separator + BACKUP_METADATA_FILE_NAME;
        try {
            PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            appVersion = pInfo.versionName;
            buildNo = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        JSONObject metadata = new JSONObject();
        try {
            metadata.put(METADATA_BACKUP_OS, "Android");
            metadata.put(METADATA_APP_VERSION, appVersion);
            metadata.put(METADATA_BUILD_NO, buildNo);
            metadata.put(METADATA_DB_VERSION, 12);
        } catch (JSONException e) {
        }
        // Kept equal to the version written above so the listener reports the version of the
        // backup just made.
        mDBVersion = 12;

        String metadataString = metadata.toString();
        try (FileOutputStream out = new FileOutputStream(tmpMetadataFilePath)) {
            out.write(metadataString.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new File(tmpMetadataFilePath);
    }

    /**
     * Validates the archive and extracts the database into the external cache dir and photos into
     * the files dir; this method never opens the extracted database.
     */
    private boolean restoreBackup(String srcFilePath) {

        ZipFile zipFile;
        List<FileHeader> headerList;
        try {
            zipFile = new ZipFile(srcFilePath);
            headerList = zipFile.getFileHeaders();
        } catch (ZipException e) {
            e.printStackTrace();
            mException = new Exception(e.getLocalizedMessage());
            return false;
        }


        boolean hasMetaData = false;
        boolean hasDatabase = false;

        // This first pass only checks that metadata.json and a database under either name sit at
        // the archive root, comparing names exactly.
        for (FileHeader fileHeader : headerList) {
            if (fileHeader.getFileName().equals(BACKUP_METADATA_FILE_NAME)) {
                hasMetaData = true;
            } else if (fileHeader.getFileName().equals(BACKUP_DATABASE_NAME_OLD_SQLITE) || fileHeader.getFileName().equals(BACKUP_DATABASE_NAME)) {
                hasDatabase = true;
            }
        }

        if (!hasMetaData || !hasDatabase) {
            mException = new Exception(mActivity.getString(R.string.msg_not_a_backup_file));
            return false;
        }

        int currentProgress = 0;
        String tempDir = mActivity.getExternalCacheDir().getPath();
        int numOfFiles = headerList.size();
        // The check above guarantees at least two entries, so this never divides by zero: 5
        // entries give 20 each and reach 100, while 3 give 33 each and end at 99.
        int percent = 100 / numOfFiles;
        int dbVersion = 0;

        // Entries are handled in archive order; a version rejection at the metadata entry returns
        // false, so any entry ahead of it is already extracted.
        for (FileHeader fileHeader : headerList) {

            // get dbVersion from metadata.json
            if (fileHeader.getFileName().equals(BACKUP_METADATA_FILE_NAME)) {

                ZipInputStream in;
                String metaDataContent = null;
                try {
                    in = zipFile.getInputStream(fileHeader);
                    StringBuilder total = new StringBuilder();

                    int c;
                    // Each byte read is appended as one char.
                    while ((c = in.read()) != -1) {
                        total.append((char) c);
                    }
                    metaDataContent = total.toString();
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject metadata = null;
                try {
                    metadata = new JSONObject(metaDataContent);
                    // A missing key or unparsable JSON is only logged, leaving dbVersion at 0 so
                    // the check below rejects the archive.
                    dbVersion = metadata.getInt(METADATA_DB_VERSION);
                    mDBVersion = dbVersion;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (dbVersion < 10) {
                    mException = new Exception(mActivity.getString(R.string.msg_unsupported_backup_file));
                    return false;
                }

            } else if (fileHeader.getFileName().equals(BACKUP_DATABASE_NAME)) {
                try {

                    zipFile.extractFile(fileHeader, tempDir);

                } catch (ZipException e) {
                    e.printStackTrace();
                    mException = new Exception(e.getMessage());
                    return false;
                }
            } else if (fileHeader.getFileName().equals(BACKUP_DATABASE_NAME_OLD_SQLITE)) {
                try {

                    zipFile.extractFile(fileHeader, tempDir);

                } catch (ZipException e) {
                    e.printStackTrace();
                    mException = new Exception(e.getMessage());
                    return false;
                }
            } else if (fileHeader.getFileName().contains("photos")) {
                try {

                    // make sure folder exists
                    File baseDir = mActivity.getExternalFilesDir("");
                    if (!baseDir.isDirectory()) baseDir.mkdirs();
                    // Entries whose path resolves outside the files dir are skipped without error
                    // but still count toward progress.
                    if (isInsideDirectory(baseDir, fileHeader.getFileName())) {
                        zipFile.extractFile(fileHeader, baseDir.getAbsolutePath());
                    }

                } catch (ZipException e) {
                    e.printStackTrace();
                    mException = new Exception(e.getMessage());
                    return false;
                }
            }

            currentProgress += percent;
            publishProgress(currentProgress);
            mProgressDialog.setProgress(currentProgress);
        }

        // The dialog text is set through runOnUiThread because this method runs on the worker
        // thread.
        mActivity.runOnUiThread(() -> mProgressDialog.setMessage(mActivity.getString(R.string.migrating)));

        return true;
    }

    /**
     * The name is timestamped to the second; unlike the old-database backup, this path does not
     * create the folder.
     */
    private String getUniqueFilepath() {
        File dir = mActivity.getExternalFilesDir("backups");
        String filename = "TPBackup_" + Common.getDateStringFromDate(Calendar.getInstance().getTime(), null, "yyyy_MM_dd_HHmmss") + ".zip";
        return dir.getAbsoluteFile() + File.separator + filename;
    }

    /**
     * Every backup reuses this fixed name in the external temp folder.
     */
    private String getTempFilepath() {
        File tmpDir = mActivity.getExternalFilesDir("temp");
        String tmpFilePath = tmpDir.getAbsoluteFile() + File.separator + BACKUP_DATABASE_NAME;
        return tmpFilePath;
    }

    /**
     * Repeats restore's validation and database extraction, without photos, then opens the
     * extracted realm to count travels and copy the categories for the listener.
     */
    private boolean executeImportPrep(String filePath) {
        ZipFile zipFile;
        List<FileHeader> headerList;
        try {
            zipFile = new ZipFile(filePath);
            headerList = zipFile.getFileHeaders();
        } catch (ZipException e) {
            e.printStackTrace();
            mException = new Exception(e.getLocalizedMessage());
            return false;
        }

        boolean hasMetaData = false;
        boolean hasDatabase = false;

        for (FileHeader fileHeader : headerList) {
            if (fileHeader.getFileName().equals(BACKUP_METADATA_FILE_NAME)) {

                hasMetaData = true;
            } else if (fileHeader.getFileName().equals(BACKUP_DATABASE_NAME_OLD_SQLITE) || fileHeader.getFileName().equals(BACKUP_DATABASE_NAME)) {
                hasDatabase = true;
            }

        }

        if (!hasMetaData || !hasDatabase) {
            mException = new Exception(mActivity.getString(R.string.msg_not_a_backup_file));
            return false;
        }

        int currentProgress = 0;
        String tempDir = mActivity.getExternalCacheDir().getPath();
        int numOfFiles = headerList.size();
        int percent = 100 / numOfFiles;
        int dbVersion = 0;

        for (FileHeader fileHeader : headerList) {

            // get dbVersion from metadata.json
            if (fileHeader.getFileName().equals(BACKUP_METADATA_FILE_NAME)) {

                ZipInputStream in;
                String metaDataContent = null;
                try {
                    in = zipFile.getInputStream(fileHeader);
                    StringBuilder total = new StringBuilder();

                    int c;
                    while ((c = in.read()) != -1) {
                        total.append((char) c);
                    }
                    metaDataContent = total.toString();
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject metadata = null;
                try {
                    metadata = new JSONObject(metaDataContent);
                    dbVersion = metadata.getInt(METADATA_DB_VERSION);
                    mDBVersion = dbVersion;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (dbVersion < 10) {
                    mException = new Exception(mActivity.getString(R.string.msg_unsupported_backup_file));
                    return false;
                }

            } else if (fileHeader.getFileName().equals(BACKUP_DATABASE_NAME)) {
                try {
                    zipFile.extractFile(fileHeader, tempDir);

                } catch (ZipException e) {
                    e.printStackTrace();
                    mException = new Exception(e.getMessage());
                    return false;
                }
            } else if (fileHeader.getFileName().equals(BACKUP_DATABASE_NAME_OLD_SQLITE)) {
                try {
                    zipFile.extractFile(fileHeader, tempDir);

                } catch (ZipException e) {
                    e.printStackTrace();
                    mException = new Exception(e.getMessage());
                    return false;
                }
            }

            currentProgress += percent;
            publishProgress(currentProgress);
            mProgressDialog.setProgress(currentProgress);
        }

        // read travel count and categories from the extracted backup
        RealmConfiguration prepImportConfig = new RealmConfiguration.Builder()
                .directory(new File(tempDir))
                .name(BACKUP_DATABASE_NAME)
                .build();
        // Opens the file extracted above by its fixed name in the external cache dir.
        Realm realmPrepImport = Realm.getInstance(prepImportConfig);
        RealmResults<Travel> travels = realmPrepImport.where(Travel.class).findAll();
        RealmResults<Category> categories = realmPrepImport.where(Category.class).findAll();
        mTravelCount = travels.size();
        Category category;
        Category categoryCopy;
        // Copies made with new Category() are not tied to the realm, so they stay readable after
        // the close below and inside the listener.
        for (Iterator<Category> iterator = categories.iterator(); iterator.hasNext(); ) {
            category = iterator.next();
            categoryCopy = new Category();
            categoryCopy.set_id(category.get_id());
            categoryCopy.setName(category.getName());
            categoryCopy.setOrderNo(category.getOrderNo());
            categoryCopy.setIcon(category.getIcon());
            categoryCopy.setOrderNo(category.getOrderNo());
            categoryCopy.setColor(category.getColor());
            mCategories.add(categoryCopy);
        }
        realmPrepImport.close();

        return true;
    }

    /**
     * Reuses the database extracted by the prep step when it is still in the cache dir. Otherwise
     * it extracts it again, and a failed extraction ends the merge. The backup goes into the
     * account's realm, then the photos are extracted.
     */
    private boolean mergeBackup(String filePath, ArrayList<Map> categoryMapArray) {

        String tempDir = mActivity.getExternalCacheDir().getPath();
        String tmpFilePath = tempDir + File.separator + BACKUP_DATABASE_NAME;
        File tmpFile = new File(tmpFilePath);

        // A database left by an earlier prep is reused; otherwise prep runs again, which also
        // refills the travel count and categories.
        if (!tmpFile.exists() && !executeImportPrep(filePath)) {
            return false;
        }
        RealmConfiguration backupConfig = new RealmConfiguration.Builder()
                .directory(new File(tempDir))
                .name(BACKUP_DATABASE_NAME)
                .build();

        Realm temporaryRealm = Realm.getInstance(backupConfig);
        Realm syncRealm = Realm.getInstance(TravelDbUtils.getSyncRealmConfig());
        boolean merged = new Migrate().migrateWithRealm(temporaryRealm, syncRealm, true);
        temporaryRealm.close();
        syncRealm.close();

        // Because of the short-circuit, photos are extracted only after a successful merge.
        return merged && unzipPhotos(filePath);
    }

    private void preparingWithDBVersion(int currentVersion) {
    }

    /**
     * With base /files, "photos/a.jpg" resolves to /files/photos/a.jpg and passes, while
     * "../a.jpg" resolves to /a.jpg and fails; the separator suffix also rejects a sibling such as
     * /files2. An IOException counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, String entryName) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = new File(baseDir, entryName).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reopens the archive and extracts only photo entries; the integer step accumulates in a
     * float, so 3 entries add 33 each and end at 99.
     */
    private boolean unzipPhotos(String filePath) {
        ZipFile zipFile;
        List<FileHeader> headerList;
        try {
            zipFile = new ZipFile(filePath);
            headerList = zipFile.getFileHeaders();
        } catch (ZipException e) {
            e.printStackTrace();
            mException = new Exception(e.getLocalizedMessage());
            return false;
        }
        float percent = 0;
        int progressStep = 100 / headerList.size();
        for (FileHeader fileHeader : headerList) {
            if (fileHeader.getFileName().contains("photos")) {
                try {
                    // make sure folder exists
                    File baseDir = mActivity.getExternalFilesDir("");
                    if (!baseDir.isDirectory()) baseDir.mkdirs();
                    if (isInsideDirectory(baseDir, fileHeader.getFileName())) {
                        zipFile.extractFile(fileHeader, baseDir.getAbsolutePath());
                    }
                } catch (ZipException e) {
                    e.printStackTrace();
                    mException = new Exception(e.getMessage());
                    return false;
                }
            }
            percent += progressStep;
            publishProgress((int) percent);
            mProgressDialog.setProgress((int) percent);
        }
        return true;
    }
}
