/*
 * Finishes opening the main screen's Realm. On failure it dismisses the loading dialog and shows
 * the error. On success it publishes the realm to the activity and Common, seeds default
 * categories after a client reset if there are none, and then either starts a backup migration or
 * loads the two travel lists with change listeners. It then looks for a client-reset marker file
 * for the partition, and if the marker names this partition it closes the realm, merges the named
 * backup zip into the sync realm, reopens a realm and reloads the lists.
 */
package app.export;

import android.text.TextUtils;
import android.widget.Toast;

import app.backup.MigrationTask;
import app.dialogs.MultiModeDialog;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.MigrationRealm;
import com.selnoren.exnote.travel.model.Travel;
import com.selnoren.exnote.travel.object.Migrate;
import app.shape.TravelDbUtils;

import app.travel.ui.ActivityRef;

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.MainActivity;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public final class RealmOpenHandler extends Realm.Callback {
    public final MainActivity activity;

    /**
     * True when this open follows a client reset; it gates category seeding and, together with
     * restoreBackup, the migration path.
     */
    public final boolean resetClient;

    /**
     * Used only to reopen the realm after a client-reset backup has been merged.
     */
    public final RealmConfiguration realmConfig;

    /**
     * Has effect only together with resetClient, in which case a migration task runs instead of
     * the normal list loading.
     */
    public final boolean restoreBackup;

    /**
     * Dismissed on error and at the end of onSuccess, but not on the migration path, which returns
     * early.
     */
    public final MultiModeDialog loadingDialog;

    public RealmOpenHandler(MainActivity mainActivity, boolean resetClient, boolean restoreBackup, MultiModeDialog multiModeDialog, RealmConfiguration realmConfig) {
        this.activity = mainActivity;
        this.resetClient = resetClient;
        this.restoreBackup = restoreBackup;
        this.loadingDialog = multiModeDialog;
        this.realmConfig = realmConfig;
    }

    @Override
    public final void onError(Throwable throwable) {
        // A failed open leaves the activity's realm untouched; only the dialog dismissal and a
        // short toast report it.
        this.loadingDialog.dismiss();
        Toast.makeText(this.activity, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(Realm realm) {
        String partitionName = TravelDbUtils.getPartitionName(realm);
        System.out.println("== REALM OPEN SUCCESS : " + partitionName + " ==");
        MainActivity activity = this.activity;
        // The activity and Common hold the same instance, and both are reassigned if the realm is
        // reopened below.
        activity.realm = realm;
        Common.realm = realm;
        activity.onRealmOpened();
        // Seeds only when the Category table is empty after a reset, so a repeated open does not
        // add the defaults twice.
        if (resetClient && realm.where(Category.class).findAll().size() < 1) {
            TravelDbUtils.seedDefaultCategories(realm);
        }
        if (this.restoreBackup && resetClient) {
            activity.prepareMigration();
            // Returns before list loading and before the dialog is dismissed; the migration task
            // is given ActivityRef code 23 with this handler.
            new MigrationTask(activity, new ActivityRef(this, 23)).execute(new Void[0]);
            return;
        }
        // Top-level travels (not in a folder) are sorted newest start date first, and folder
        // members by ascending orderNo. Both are live results, so the listeners below fire on
        // later changes.
        RealmQuery<Travel> topLevelQuery = realm.where(Travel.class);
        topLevelQuery.equalTo("belongToFolder", Boolean.FALSE);
        topLevelQuery.sort("startDate", Sort.DESCENDING);
        activity.topLevelTravels = topLevelQuery.findAll();
        RealmQuery<Travel> nestedQuery = realm.where(Travel.class);
        nestedQuery.equalTo("belongToFolder", Boolean.TRUE);
        nestedQuery.sort("orderNo", Sort.ASCENDING);
        activity.nestedTravels = nestedQuery.findAll();
        // Codes 0 and 1 mark these first-pass listeners; the reconnect path below uses 2 and 3 for
        // the lists of the reopened realm.
        activity.topLevelTravels.addChangeListener(new MainChangeListener(this, 0));
        activity.nestedTravels.addChangeListener(new MainChangeListener(this, 1));
        activity.refreshSections();
        System.out.println("** main mTravelSectionRecyclerAdapter.notifyDataSetChanged **");
        activity.travelSectionAdapter.notifyDataSetChanged();
        Common.uploadPhotos(activity);
        String path = Common.getAppContext().getExternalCacheDir().getPath();
        // The marker is named "<partition>_clientreset.txt" in the external cache directory; for
        // example, partition "abc" gives "abc_clientreset.txt".
        File file = new File(path, partitionName + "_clientreset.txt");
        boolean exists = file.exists();
        System.out.println("clientResetFlag:" + exists);
        if (exists) {
            File resetFile = new File(Common.getAppContext().getExternalCacheDir().getPath(), partitionName + "_clientreset.txt");
            StringBuilder builder = new StringBuilder();
            try {
                FileReader fileReader = new FileReader(resetFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                // Lines are joined without separators, so the marker is read as one string.
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    } else {
                        builder.append(line);
                    }
                }
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String content = builder.toString();
            // The flag is cleared whatever the content holds, before any restore is attempted.
            Common.clearClientResetFlag(partitionName);
            // The reset file holds "<backup zip path>|<partition name>"
            if (!TextUtils.isEmpty(content) && content.contains("|")) {
                // For example, "cache/x.zip|abc" splits into backup path "cache/x.zip" and
                // partition "abc"; the restore runs only when the second part equals the current
                // partition.
                String[] split = content.split("\\|");
                String backupPath = split[0];
                if (split[1].equals(partitionName)) {
                    // Listeners are removed and the realm is closed before the restore opens its
                    // own instances; the activity holds no realm until the reopen below.
                    if (!realm.isClosed()) {
                        realm.removeAllChangeListeners();
                        realm.close();
                        activity.realm = null;
                    }
                    boolean restoreCRBackup = false;
                    ZipFile zipArchive;
                    List<FileHeader> entries;
                    // An unreadable zip leaves zipArchive null, so the code skips to the reopen
                    // with restoreCRBackup still false.
                    try {
                        zipArchive = new ZipFile(backupPath);
                        entries = zipArchive.getFileHeaders();
                    } catch (ZipException e) {
                        e.printStackTrace();
                        zipArchive = null;
                        entries = null;
                    }
                    if (zipArchive != null) {
                        Iterator iterator = entries.iterator();
                        // The archive counts as a backup only if it holds both metadata.json and
                        // default_bk.realm; only the realm file is extracted.
                        boolean hasMetadata = false;
                        boolean hasRealmFile = false;
                        while (iterator.hasNext()) {
                            FileHeader header = (FileHeader) iterator.next();
                            if (header.getFileName().equals("metadata.json")) {
                                hasMetadata = true;
                            } else if (header.getFileName().equals("default_bk.realm")) {
                                hasRealmFile = true;
                            }
                        }
                        if (hasMetadata && hasRealmFile) {
                            String cachePath = activity.getExternalCacheDir().getPath();
                            boolean extracted = true;
                            Iterator entryIterator = entries.iterator();
                            while (entryIterator.hasNext()) {
                                FileHeader entry = (FileHeader) entryIterator.next();
                                if (entry.getFileName().equals("default_bk.realm")) {
                                    try {
                                        // Extracts into the external cache directory; a failure
                                        // stops the loop and skips the merge.
                                        zipArchive.extractFile(entry, cachePath);
                                    } catch (ZipException e) {
                                        e.printStackTrace();
                                        extracted = false;
                                        break;
                                    }
                                }
                            }
                            if (extracted) {
                                // Opens the extracted file as a local realm at the current schema
                                // version, with MigrationRealm as its migration for older schema
                                // versions.
                                RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
                                configBuilder.directory(new File(cachePath));
                                configBuilder.name("default_bk.realm");
                                configBuilder.schemaVersion(TravelDbUtils.SCHEMA_VERSION);
                                configBuilder.migration(new MigrationRealm());
                                Realm backupRealm = Realm.getInstance(configBuilder.build());
                                Realm syncRealm = Realm.getInstance(TravelDbUtils.getSyncRealmConfig());
                                // Copies data from the backup realm into the sync realm; the
                                // result is only logged.
                                restoreCRBackup = new Migrate().migrateWithRealm(backupRealm, syncRealm, true);
                                backupRealm.close();
                                syncRealm.close();
                            }
                        }
                    }
                    System.out.println("restoreCRBackup result :" + restoreCRBackup);
                    // Reopened whether or not the restore succeeded, so the screen gets a realm
                    // back once the marker has matched.
                    Realm reconnectedRealm = Realm.getInstance(this.realmConfig);
                    activity.realm = reconnectedRealm;
                    Common.realm = reconnectedRealm;
                    RealmQuery<Travel> topLevelRetryQuery = reconnectedRealm.where(Travel.class);
                    topLevelRetryQuery.equalTo("belongToFolder", Boolean.FALSE);
                    topLevelRetryQuery.sort("startDate", Sort.DESCENDING);
                    activity.topLevelTravels = topLevelRetryQuery.findAll();
                    RealmQuery<Travel> nestedRetryQuery = reconnectedRealm.where(Travel.class);
                    nestedRetryQuery.equalTo("belongToFolder", Boolean.TRUE);
                    nestedRetryQuery.sort("orderNo", Sort.ASCENDING);
                    activity.nestedTravels = nestedRetryQuery.findAll();
                    activity.topLevelTravels.addChangeListener(new MainChangeListener(this, 2));
                    activity.nestedTravels.addChangeListener(new MainChangeListener(this, 3));
                    activity.refreshSections();
                    System.out.println("** RECONNECT main mTravelSectionRecyclerAdapter.notifyDataSetChanged **");
                    activity.travelSectionAdapter.notifyDataSetChanged();
                }
            }
        }
        // Reached on every path except the migration branch.
        this.loadingDialog.dismiss();
        System.out.println("loadingDialog.dismiss");
    }
}
