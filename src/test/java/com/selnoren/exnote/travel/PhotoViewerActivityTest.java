/*
 * Tests of the photo viewer. Each test writes a fresh empty file at the app's photo path for
 * p1.jpg and opens the viewer on it through the "photoPath" extra. Deleting and sharing are
 * checked from the outside, through the result the viewer sets and the chooser intent it starts.
 */
package com.selnoren.exnote.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PhotoViewerActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before every test because the share test resolves the file through the file
        // provider.
        BackupRestoreActivityTest.forgetFileProviderRoots();
    }

    @Test
    public void deletingAfterConfirmingReturnsNeedDeletePhoto() throws IOException {
        PhotoViewerActivity activity = start();

        activity.findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping delete alone only asks for confirmation; the screen stays open until the
        // positive button is clicked.
        assertFalse(activity.isFinishing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("need_delete_photo", false));
        // The file is still on disk: the viewer only reports the request through need_delete_photo
        // in an OK result, and the removal is left to whatever started it.
        assertTrue(new File(activity.photoPath).exists());
    }

    @Test
    public void sharingSendsThePhotoThroughTheFileProvider() throws IOException {
        PhotoViewerActivity activity = start();

        activity.findViewById(R.id.btnShare).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in a chooser under EXTRA_INTENT. The photo travels as a
        // content URI from the app's file provider authority, not as a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.selnoren.exnote.travel.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("p1.jpg"));
    }

    private static PhotoViewerActivity start() throws IOException {
        String path = Common.getPhotoFilePath(RuntimeEnvironment.getApplication(), "p1.jpg");
        // An empty file is enough, because the tests need the path to exist, not a real image.
        new FileOutputStream(path).close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class).putExtra("photoPath", path);
        PhotoViewerActivity activity = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
