/*
 * Tests of the reorder screen for a folder's members. The data comes from
 * FolderActivityTest.realmWithFolder, and then Seoul, Tokyo and Kyoto (ids a, b and c) are placed
 * in folder f with order numbers 0, 1 and 2. The screen is reached the way a user reaches it,
 * through the folder screen's reorder button. Drags are driven through the ItemTouchHelper's
 * private callback and selection fields, read by reflection. Results are checked both in the Realm
 * order numbers and in the rows' names.
 */
package com.selnoren.exnote.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Travel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ReorderTravelsActivityTest {

    @Test
    public void aDroppedRowStoresTheNewOrder() {
        Realm realm = realmWithMembers();
        ReorderTravelsActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // mCallback is the androidx ItemTouchHelper's private field that holds the callback the
        // screen installed. Calling it directly replays the calls a drag makes, without any touch
        // geometry.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(activity.itemTouchHelper, "mCallback");
        // Seoul is dragged down past Tokyo, then past Kyoto, and dropped.
        for (int position = 0; position < 2; position++) {
            // Each step moves the row by one place, from 0 to 1 and then from 1 to 2. The looper
            // is idled after each step so the adapter's move is applied before the next lookup by
            // position.
            callback.onMove(list, list.findViewHolderForAdapterPosition(position), list.findViewHolderForAdapterPosition(position + 1));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // clearView is the drop. The stored order is checked only after it: Tokyo 0, Kyoto 1,
        // Seoul 2.
        callback.clearView(list, list.findViewHolderForAdapterPosition(2));

        assertEquals(List.of(0, 1, 2), List.of(orderNo(realm, "b"), orderNo(realm, "c"), orderNo(realm, "a")));
        assertEquals(List.of("Tokyo", "Kyoto", "Seoul"), names(list));
    }

    @Test
    public void touchingTheHandleStartsADrag() {
        realmWithMembers();
        ReorderTravelsActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);

        // A bare ACTION_DOWN on the handle is enough: the helper selects the row without any move,
        // as mSelected shows.
        row.itemView.findViewById(R.id.imgvReorder).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));

        assertSame(row, ReflectionHelpers.getField(activity.itemTouchHelper, "mSelected"));
    }

    @Test
    public void excludingATravelReturnsItToTheTopLevel() {
        Realm realm = realmWithMembers();
        ReorderTravelsActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        choose(list, 0, R.id.btnExclude);

        Travel seoul = realm.where(Travel.class).equalTo("_id", "a").findFirst();
        // The excluded travel stays in Realm but leaves the folder, and its row disappears from
        // the list.
        assertFalse(seoul.getBelongToFolder());
        assertNull(seoul.getFolderTravelId());
        assertEquals(List.of("Tokyo", "Kyoto"), names(list));
    }

    @Test
    public void deletingATravelFromTheFolderRemovesIt() {
        Realm realm = realmWithMembers();
        ReorderTravelsActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        choose(list, 1, R.id.btnDelete);

        // Unlike excluding, deleting removes the Travel object itself.
        assertNull(realm.where(Travel.class).equalTo("_id", "b").findFirst());
        assertEquals(List.of("Seoul", "Kyoto"), names(list));
    }

    /** Seoul, Tokyo and Kyoto in the folder "Asia" in that order. */
    private static Realm realmWithMembers() {
        Realm realm = FolderActivityTest.realmWithFolder();
        realm.beginTransaction();
        String[] ids = {"a", "b", "c"};
        // Order numbers follow the array, so a, b and c become 0, 1 and 2. The travels must
        // already exist from realmWithFolder.
        for (int i = 0; i < ids.length; i++) {
            Travel travel = realm.where(Travel.class).equalTo("_id", ids[i]).findFirst();
            travel.setBelongToFolder(true);
            travel.setFolderTravelId("f");
            travel.setOrderNo(i);
        }
        realm.commitTransaction();
        return realm;
    }

    /** Reached from the folder screen's reorder button. */
    private static ReorderTravelsActivity start() {
        // Because it starts from the folder screen, the reorder screen gets whatever extras the
        // folder's intent carries.
        FolderActivity folder = FolderActivityTest.start();
        folder.findViewById(R.id.btnReorder).performClick();
        Intent intent = shadowOf(folder).getNextStartedActivity();
        ReorderTravelsActivity activity = Robolectric.buildActivity(ReorderTravelsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The row's button, then delete or exclude in the dialog. */
    private static void choose(RecyclerView list, int position, int button) {
        // Both exclude and delete sit behind the row's ibtnDelete button, and the dialog must
        // close after either choice.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ibtnDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static int orderNo(Realm realm, String id) {
        // Use only for ids that are still in Realm, because findFirst returns null for a deleted
        // one.
        return realm.where(Travel.class).equalTo("_id", id).findFirst().getOrderNo();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only the rows the list has attached, in child order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.txtvName)).getText().toString());
        }
        return names;
    }
}
