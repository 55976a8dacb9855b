package app.export;

import android.text.TextUtils;

import app.backup.MigrationTask;
import app.dialogs.MultiModeDialog;
import app.model.Category;
import app.model.Folder;
import app.protocol.RealmRestorer;
import app.protocol.UniversalCodec;
import app.shape.TravelDbUtils;

import callbacks.ActivityRef;

import com.selnoren.exnote.travel.MainActivity;

import io.realm.RealmQuery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

import ziparchive.ZipArchive;
import ziperror.ZipArchiveException;
import zipheader.ZipEntryHeader;
import zipheader.ZipHeaderBase;

/**
 * Handles the result of opening the realm. It hands the realm to the activity, optionally seeds
 * data or migrates, builds the folder lists, then replays any pending client-reset restore
 * recorded in the cache directory.
 */
public final class RealmOpenHandler extends com.bumptech.glide.c_2 {
    public final MainActivity activity;

    public final boolean resetClient;

    public final io.realm.k0_2 realmConfig;

    public final boolean restoreBackup;

    public final MultiModeDialog loadingDialog;

    public RealmOpenHandler(MainActivity mainActivity, boolean resetClient, boolean restoreBackup, MultiModeDialog multiModeDialog, io.realm.k0_2 realmConfig) {
        this.activity = mainActivity;
        this.resetClient = resetClient;
        this.restoreBackup = restoreBackup;
        this.loadingDialog = multiModeDialog;
        this.realmConfig = realmConfig;
    }

    @Override
    public final void A(Throwable throwable) {
        super.A(throwable);
        throw null;
    }

    @Override
    public final void D(io.realm.d_2 baseRealm) {
        io.realm.w_2 realm = (io.realm.w_2) baseRealm;
        String partitionName = TravelDbUtils.getPartitionName(realm);
        PrintStream printStream = System.out;
        printStream.println("== REALM OPEN SUCCESS : " + partitionName + " ==");
        MainActivity activity = this.activity;
        activity.realm = realm;
        com.bumptech.glide.f_2.n = realm;
        activity.onRealmOpened();
        boolean resetClient = this.resetClient;
        // Seeding happens only for a reset client whose Category check yields a value below one.
        if (resetClient && realm.h0(Category.class).c().w() < 1) {
            TravelDbUtils.seedDefaultCategories(realm);
        }
        // A restore after a reset hands off to MigrationTask and returns early. The folder
        // queries, the listeners, the reset-file check and the dialog dismissal below are all
        // skipped on this path.
        if (this.restoreBackup && resetClient) {
            activity.prepareMigration();
            new MigrationTask(activity, new ActivityRef(this, 23)).execute(new Void[0]);
            return;
        }
        // Top-level folders sort on startDate and nested ones on orderNo. The same queries are
        // rebuilt on the reconnected realm further down, so any change must be made in both
        // places.
        RealmQuery<Folder> topLevelQuery = realm.h0(Folder.class);
        topLevelQuery.a("belongToFolder", Boolean.FALSE);
        topLevelQuery.g("startDate", 2);
        activity.topLevelFolders = topLevelQuery.c();
        RealmQuery<Folder> nestedQuery = realm.h0(Folder.class);
        nestedQuery.a("belongToFolder", Boolean.TRUE);
        nestedQuery.g("orderNo", 1);
        activity.nestedFolders = nestedQuery.c();
        // Listener ids 0 and 1 belong to the first open, while 2 and 3 belong to the reconnect
        // path.
        activity.topLevelFolders.h(new MainChangeListener(this, 0));
        activity.nestedFolders.h(new MainChangeListener(this, 1));
        activity.refreshSections();
        printStream.println("** main mTravelSectionRecyclerAdapter.notifyDataSetChanged **");
        activity.travelSectionAdapter.notifyDataSetChanged();
        com.bumptech.glide.f_2.n(activity);
        String path = com.bumptech.glide.f_2.m.getExternalCacheDir().getPath();
        // The flag file name is built from the partition name and the "_clientreset.txt" suffix
        // inside the external cache directory.
        File file = new File(path, androidx.activity.j_2.t(partitionName, "_clientreset.txt"));
        boolean exists = file.exists();
        printStream.println("clientResetFlag:" + exists);
        if (exists) {
            File resetFile = new File(com.bumptech.glide.f_2.m.getExternalCacheDir().getPath(), androidx.activity.j_2.t(partitionName, "_clientreset.txt"));
            StringBuilder builder = new StringBuilder();
            try {
                FileReader fileReader = new FileReader(resetFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                // Lines are joined without separators, so the record must sit on one line or its
                // parts run together.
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
            // This runs before the content is checked, whatever the file held.
            com.bumptech.glide.f_2.d0(partitionName, null, false);
            // The reset file holds "<backup zip path>|<partition name>"
            if (!TextUtils.isEmpty(content) && content.contains("|")) {
                // Only the first two fields are used, and the restore proceeds only when the
                // second matches the partition just opened.
                String[] split = content.split("\\|");
                String backupPath = split[0];
                if (split[1].equals(partitionName)) {
                    // The live realm is closed and detached from the activity before the backup is
                    // read.
                    if (!realm.S()) {
                        realm.g0();
                        realm.close();
                        activity.realm = null;
                    }
                    boolean restoreCRBackup = false;
                    ZipArchive zipArchive;
                    List<ZipEntryHeader> entries;
                    try {
                        zipArchive = new ZipArchive(backupPath);
                        entries = zipArchive.getEntries();
                    } catch (ZipArchiveException e) {
                        e.printStackTrace();
                        zipArchive = null;
                        entries = null;
                    }
                    // A zip that cannot be opened or listed leaves restoreCRBackup false, but the
                    // realm is still reopened below.
                    if (zipArchive != null) {
                        Iterator iterator = entries.iterator();
                        boolean hasMetadata = false;
                        boolean hasRealmFile = false;
                        while (iterator.hasNext()) {
                            ZipHeaderBase header = (ZipEntryHeader) iterator.next();
                            if (header.fileName.equals("metadata.json")) {
                                hasMetadata = true;
                            } else if (header.fileName.equals("default_bk.realm")) {
                                hasRealmFile = true;
                            }
                        }
                        // Both entries must be present, yet only the realm file is extracted into
                        // the cache directory.
                        if (hasMetadata && hasRealmFile) {
                            String cachePath = activity.getExternalCacheDir().getPath();
                            boolean extracted = true;
                            Iterator entryIterator = entries.iterator();
                            while (entryIterator.hasNext()) {
                                ZipEntryHeader entry = (ZipEntryHeader) entryIterator.next();
                                if (entry.fileName.equals("default_bk.realm")) {
                                    try {
                                        zipArchive.extractEntry(entry, cachePath);
                                    } catch (ZipArchiveException e) {
                                        e.printStackTrace();
                                        extracted = false;
                                        // The loop stops at the first extraction failure, and no
                                        // restore is attempted after one.
                                        break;
                                    }
                                }
                            }
                            if (extracted) {
                                io.realm.j0_2 configBuilder = new io.realm.j0_2();
                                configBuilder.b(new File(cachePath));
                                configBuilder.c("default_bk.realm");
                                configBuilder.c = 12L;
                                configBuilder.d = new UniversalCodec(3);
                                // The backup is opened from the extracted file under its entry
                                // name with these fixed settings.
                                io.realm.w_2 backupRealm = io.realm.w_2.d0(configBuilder.a());
                                io.realm.w_2 syncRealm = io.realm.w_2.d0(TravelDbUtils.getSyncRealmConfig());
                                // Data flows from the backup realm into the sync realm, and both
                                // are closed right after.
                                restoreCRBackup = RealmRestorer.restore(backupRealm, syncRealm, true);
                                backupRealm.close();
                                syncRealm.close();
                            }
                        }
                    }
                    PrintStream resultStream = System.out;
                    resultStream.println("restoreCRBackup result :" + restoreCRBackup);
                    // The realm is reopened with the handler's own config whatever restoreCRBackup
                    // says, so the UI always gets a realm back.
                    io.realm.w_2 reconnectedRealm = io.realm.w_2.d0(this.realmConfig);
                    activity.realm = reconnectedRealm;
                    com.bumptech.glide.f_2.n = reconnectedRealm;
                    RealmQuery<Folder> topLevelRetryQuery = reconnectedRealm.h0(Folder.class);
                    topLevelRetryQuery.a("belongToFolder", Boolean.FALSE);
                    topLevelRetryQuery.g("startDate", 2);
                    activity.topLevelFolders = topLevelRetryQuery.c();
                    RealmQuery<Folder> nestedRetryQuery = reconnectedRealm.h0(Folder.class);
                    nestedRetryQuery.a("belongToFolder", Boolean.TRUE);
                    nestedRetryQuery.g("orderNo", 1);
                    activity.nestedFolders = nestedRetryQuery.c();
                    activity.topLevelFolders.h(new MainChangeListener(this, 2));
                    activity.nestedFolders.h(new MainChangeListener(this, 3));
                    activity.refreshSections();
                    resultStream.println("** RECONNECT main mTravelSectionRecyclerAdapter.notifyDataSetChanged **");
                    activity.travelSectionAdapter.notifyDataSetChanged();
                }
            }
        }
        // This is reached on every path except the migration hand-off.
        this.loadingDialog.dismiss();
        System.out.println("loadingDialog.dismiss");
    }
}
