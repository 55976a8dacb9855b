/*
 * Drives BackupRestoreActivity through its buttons and through the options dialog that each listed
 * file opens. Backups, migration zips and photo zips are written to the "backups" folder of
 * external files, and the tests read them back as zip entries. Restore tests first build a backup,
 * then empty the Realm, then tap the first row, so the file restored is the one just written.
 * Every tap is followed by a main-looper idle, because task results are posted there.
 */
package com.selnoren.exnote.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Travel;

import app.shape.TravelDbUtils;
import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BackupRestoreActivityTest {
    private Realm realm;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // This must run before any share; otherwise the FileProvider would resolve against roots
        // from an earlier test's folders.
        forgetFileProviderRoots();
        // The tasks run on the calling thread; their results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The assertions query this instance, which sees the data the activity writes.
        realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
    }

    @Test
    public void aBackupZipsTheMetadataAndTheRealmAndListsIt() throws IOException {
        addTravel("t1", "Lisbon");
        BackupRestoreActivity activity = start();

        activity.findViewById(R.id.btnBackup).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File[] backups = backupsDir(activity).listFiles();
        assertEquals(1, backups.length);
        assertTrue(backups[0].getName().startsWith("TPBackup_"));
        // containsAll lets the zip hold other entries besides these two.
        assertTrue(entries(backups[0]).containsAll(List.of("metadata.json", "default_bk.realm")));
        // The only backup is the first row.
        View row = list(activity).getChildAt(0);
        assertEquals(backups[0].getName(), ((TextView) row.findViewById(R.id.txtvTitle)).getText().toString());
        // The subtitle gives the size in kilobytes.
        assertTrue(((TextView) row.findViewById(R.id.txtvSubTitle)).getText().toString().endsWith(" KB"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgvCircle).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtvResult).getVisibility());
    }

    @Test
    public void restoringABackupIntoAnEmptiedRealmBringsTheTravelsAndPhotosBack() throws IOException {
        addTravel("t1", "Lisbon");
        // Both the file and the Photo row exist before the backup, so both go into it.
        File photoFile = new File(Common.getPhotoFilePath(RuntimeEnvironment.getApplication(), "p1.jpg"));
        new FileOutputStream(photoFile).close();
        realm.beginTransaction();
        realm.createObject(Photo.class, "photo1").setLocalPath("p1.jpg");
        realm.commitTransaction();
        BackupRestoreActivity activity = start();
        activity.findViewById(R.id.btnBackup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Realm is emptied after the backup, so whatever comes back after the restore comes
        // from the zip.
        realm.beginTransaction();
        realm.delete(Travel.class);
        realm.delete(Photo.class);
        realm.commitTransaction();
        // The photo file is deleted too and must be written back from the zip.
        photoFile.delete();

        chooseOption(activity, R.id.btnRestore);

        Travel travel = realm.where(Travel.class).findFirst();
        assertNotNull(travel);
        assertEquals("Lisbon", travel.getTitle());
        // The restored travel keeps the "local" partition.
        assertEquals("local", travel.get_partition());
        assertEquals("p1.jpg", realm.where(Photo.class).findFirst().getLocalPath());
        assertTrue(photoFile.exists());
        assertTrue(activity.isFinishing());
        // The activity finishes with "need_reload" set in its result.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("need_reload", false));
    }

    @Test
    public void aZipWithoutMetadataIsRejectedAsNotABackup() throws IOException {
        addTravel("t1", "Lisbon");
        BackupRestoreActivity activity = start();
        // The zip carries a file named like the backup's Realm entry but no metadata.json, so the
        // missing metadata alone decides the rejection.
        File realmFile = new File(activity.getCacheDir(), "default_bk.realm");
        new FileOutputStream(realmFile).close();
        new ZipFile(new File(backupsDir(activity), "Other.zip")).addFile(realmFile);
        // refresh rescans the folder; Other.zip is the only file and so the first row.
        activity.refresh();
        shadowOf(Looper.getMainLooper()).idle();

        chooseOption(activity, R.id.btnRestore);

        assertEquals(activity.getString(R.string.msg_not_a_backup_file), ShadowToast.getTextOfLatestToast());
        // The travel added before the restore attempt is untouched.
        assertEquals(1, realm.where(Travel.class).findAll().size());
        // The activity stays open after a rejection.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exportingAFileSharesItThroughTheFileProvider() throws IOException {
        BackupRestoreActivity activity = start();
        // Any zip in the backups folder is listed, and its content does not matter for sharing.
        zip(activity, "TPBackup_1.zip");

        chooseOption(activity, R.id.btnExport);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.selnoren.exnote.travel.fileprovider", uri.getAuthority());
        // The URI path ends with the file's name.
        assertTrue(uri.getPath().endsWith("TPBackup_1.zip"));
    }

    @Test
    public void deletingAFileRemovesItFromTheList() throws IOException {
        BackupRestoreActivity activity = start();
        zip(activity, "TPBackup_1.zip");

        chooseOption(activity, R.id.btnDelete);

        assertEquals(0, backupsDir(activity).listFiles().length);
        assertEquals(0, list(activity).getAdapter().getItemCount());
        // With no files left, the empty-state text shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtvEmpty).getVisibility());
    }

    @Test
    public void theEarlierVersionsDataIsExportedAsAMigrationZip() throws IOException {
        BackupRestoreActivity activity = start();
        // The earlier version's SQLite database, as it creates it on first use
        com.selnoren.exnote.travel.data.Category.getCategories(activity);

        // The neutral button of the dialog this opens starts the export.
        activity.findViewById(R.id.btnExportOldData).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File[] backups = backupsDir(activity).listFiles();
        assertEquals(1, backups.length);
        assertTrue(backups[0].getName().startsWith("TPMigrationBackup_"));
        // Exactly these two entries, in this order.
        assertEquals(List.of("metadata.json", "exnote_travel.sqlite"), entries(backups[0]));
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMigrationZipOfTheEarlierVersionIsNotRestored() {
        addTravel("t1", "Lisbon");
        BackupRestoreActivity activity = start();
        // The earlier version's database must exist before it can be exported.
        com.selnoren.exnote.travel.data.Category.getCategories(activity);
        activity.findViewById(R.id.btnExportOldData).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The migration zip is the only file, so the first row is the one restored below.
        shadowOf(Looper.getMainLooper()).idle();

        chooseOption(activity, R.id.btnRestore);

        // A migration zip is refused with its own message, not the "not a backup" one.
        assertEquals(activity.getString(R.string.msg_unsupported_backup_file), ShadowToast.getTextOfLatestToast());
        // The travel count stays at one.
        assertEquals(1, realm.where(Travel.class).findAll().size());
    }

    @Test
    public void zippingThePhotosPutsEveryPhotoUnderPhotos() throws IOException {
        BackupRestoreActivity activity = start();
        new FileOutputStream(Common.getPhotoFilePath(activity, "p1.jpg")).close();
        // The job works on Common.realm, so pointing it at this instance lets the test see that
        // instance get closed.
        Common.realm = realm;

        // The positive button of the dialog this opens starts the zip job.
        activity.findViewById(R.id.btnZipPhotos).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File[] backups = backupsDir(activity).listFiles();
        assertEquals(1, backups.length);
        assertTrue(backups[0].getName().startsWith("TPPhotos_"));
        // The only photo is stored under "photos/".
        assertEquals(List.of("photos/p1.jpg"), entries(backups[0]));
        // The main Realm is closed for the job, so the screens below reload when this one closes.
        assertTrue(realm.isClosed());
        // The result intent is read after finish().
        activity.finish();
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("need_reload", false));
    }

    private void addTravel(String id, String title) {
        // Commits its own transaction, so call it outside an open one.
        realm.beginTransaction();
        Travel travel = realm.createObject(Travel.class, id);
        travel.set_partition("local");
        travel.setTitle(title);
        travel.setIsFolder(false);
        travel.setBelongToFolder(false);
        realm.commitTransaction();
    }

    private static BackupRestoreActivity start() {
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        // Idling runs what the activity posted while starting, such as loading the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the first backup file and then one button of its options dialog. */
    private static void chooseOption(BackupRestoreActivity activity, int button) {
        list(activity).getChildAt(0).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void zip(BackupRestoreActivity activity, String name) throws IOException {
        // An empty text file; its content does not matter for listing, sharing or deleting.
        File content = new File(activity.getCacheDir(), "a.txt");
        new FileOutputStream(content).close();
        new ZipFile(new File(backupsDir(activity), name)).addFile(content);
        // refresh rescans the folder, and the idle delivers the new list.
        activity.refresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(BackupRestoreActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static File backupsDir(BackupRestoreActivity activity) {
        return activity.getExternalFilesDir("backups");
    }

    private static List<String> entries(File zip) throws IOException {
        List<String> names = new ArrayList<>();
        for (FileHeader header : new ZipFile(zip).getFileHeaders()) {
            // Names keep the order in which getFileHeaders returns them, which the exact-list
            // checks rely on.
            names.add(header.getFileName());
        }
        return names;
    }

    /** FileProvider keeps an authority's roots in a static map, while every test has new folders. */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Reaches the static map behind FileProvider through reflection; get(null) works because
        // the field is static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
