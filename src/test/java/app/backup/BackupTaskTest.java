/*
 * Checks photo upload and backup merging through AsyncTasks that do their background work on the
 * test thread. Each test sets up the account with logIn, puts a photo or a travel into a Realm,
 * and starts MainActivity with start. It then reads the Realm and the folder that
 * FirebaseApp.getFolder("storage") returns. The first test expects that starting the activity is
 * enough to upload a photo that is already stored. The progress test adds its photo after startup
 * and runs PhotoUploadTask itself. Results posted to the main looper are only seen after
 * shadowOf(...).idle().
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.MainActivity;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Travel;

import app.shape.TravelDbUtils;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.mongodb.Credentials;
import io.realm.mongodb.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BackupTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInline() {
        // Each task's Runnable is run directly, so execute() finishes the background step before
        // it returns; onPostExecute still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void theUploadAfterTheRealmOpensGivesAPhotoWithoutUrlItsRemotePath() throws IOException {
        User user = logIn();
        // The photo goes into the logged-in user's sync Realm, which is where the expected URL is
        // read later.
        addPhoto(TravelDbUtils.getSyncRealmConfig());

        // No task is started by hand: the upload under test is the one that starting MainActivity
        // sets off.
        start();

        Realm realm = Realm.getInstance(TravelDbUtils.getSyncRealmConfig());
        // The remote path is built from the user id and the local file name, so a user id "u"
        // gives "photos/u/p1.jpg".
        String url = "photos/" + user.getId() + "/p1.jpg";
        assertEquals(url, realm.where(Photo.class).findFirst().getUrl());
        // The uploaded object is found as a file at the same relative path under the storage
        // folder.
        assertTrue(new File(FirebaseApp.getFolder("storage"), url).exists());
    }

    @Test
    public void withoutALoggedInUserNoPhotoIsUploaded() throws IOException {
        addPhoto(TravelDbUtils.getDefaultRealmConfig());

        start();

        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        assertNull(realm.where(Photo.class).findFirst().getUrl());
        // Not even the "photos" folder is created, so nothing was written under storage.
        assertFalse(new File(FirebaseApp.getFolder("storage"), "photos").exists());
    }

    @Test
    public void theProgressDialogFillsItsBarAsThePhotosGoUp() throws IOException {
        logIn();
        MainActivity activity = start();
        // The photo is added only after startup, so it is left for the task built below.
        addPhoto(TravelDbUtils.getSyncRealmConfig());

        PhotoUploadTask task = new PhotoUploadTask(activity);
        // With showDialog set, the task creates progressDialog, whose bar is checked once the task
        // is done.
        task.showDialog = true;
        task.execute();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, task.progressDialog.progressBar.getProgress());
    }

    @Test
    public void mergingABackupPutsItsTravelsIntoTheAccountsRealmAndAZipWithoutOneFails() throws IOException {
        Realm local = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        local.beginTransaction();
        // Before login the travel exists only in the default Realm, and the merge must carry it
        // into the account's sync Realm.
        local.createObject(Travel.class, "t1").setTitle("Lisbon");
        local.commitTransaction();
        User user = logIn();
        MainActivity activity = start();
        List<Boolean> results = new ArrayList<>();
        // Only each callback's success flag is kept, in call order.
        ResultCallback callback = (success, path, version, count, items, error) -> results.add(success);
        BackupTask backup = new BackupTask(activity, 4, callback);
        // Nothing idles here, so this task's result waits in the main looper. It is delivered at
        // the first idle inside the loop, before the first merge's result.
        backup.execute();
        File other = new File(activity.getCacheDir(), "a.txt");
        new FileOutputStream(other).close();
        // This zip holds a single empty text file and none of the entries a backup carries.
        new ZipFile(new File(activity.getCacheDir(), "Other.zip")).addFile(other);

        // Other.zip is merged first, then the file the first task wrote. The callbacks therefore
        // give true for the backup, false for Other.zip and true for the real merge.
        for (String zip : List.of(activity.getCacheDir() + "/Other.zip", backup.filePath)) {
            BackupTask merge = new BackupTask(activity, 6, callback);
            merge.filePath = zip;
            merge.execute();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of(true, false, true), results);
        Travel travel = Realm.getInstance(TravelDbUtils.getSyncRealmConfig()).where(Travel.class).findFirst();
        assertEquals("Lisbon", travel.getTitle());
        // The merged travel takes the user id as its partition.
        assertEquals(user.getId(), travel.get_partition());
    }

    /**
     * Registers and then logs in with a fixed address and password. Each idle lets the
     * asynchronous call finish before the next one starts; the result callbacks are ignored.
     */
    private User logIn() {
        TravelDbUtils.realmApp.getEmailPassword().registerUserAsync("a@b.cd", "secret1", result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        TravelDbUtils.realmApp.loginAsync(Credentials.emailPassword("a@b.cd", "secret1"), result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        return TravelDbUtils.realmApp.currentUser();
    }

    private void addPhoto(RealmConfiguration config) throws IOException {
        // An empty file at the photo path, so the Photo row points at a real file.
        new FileOutputStream(Common.getPhotoFilePath(context, "p1.jpg")).close();
        Realm realm = Realm.getInstance(config);
        realm.beginTransaction();
        Photo photo = realm.createObject(Photo.class, "photo1");
        // Only the local path is set; the URL stays null until an upload fills it.
        photo.setLocalPath("p1.jpg");
        realm.commitTransaction();
        realm.close();
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start and resume, and the idle then runs
        // whatever startup posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
