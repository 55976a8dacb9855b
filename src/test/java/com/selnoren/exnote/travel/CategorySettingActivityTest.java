/*
 * Drives the category settings screen under Robolectric against the default Realm database. Each
 * test stores categories with seed, opens the screen with start, and acts on rows and dialogs
 * through clicks and synthetic touches. It then checks both the rows on screen and the stored
 * Category and Transaction records. Dialog steps read the newest dialog from ShadowDialog, so each
 * lookup must come right after the click that opens it. Posted main-looper work runs only when
 * idle is called, so every checked action is followed by idle.
 */
package com.selnoren.exnote.travel;

import static com.selnoren.exnote.travel.Fixtures.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Transaction;
import com.skydoves.colorpickerview.ColorPickerView;

import app.dialogs.CategoryEditDialog;
import app.dialogs.OptionPickerDialog;
import app.shape.TravelDbUtils;
import io.realm.Realm;
import io.realm.Sort;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The fixed 360 by 800 dp screen decides which rows are laid out; names and the drag offsets read
 * only child views that exist on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CategorySettingActivityTest {

    @Test
    public void listsTheCategoriesInTheirOrder() {
        // Orders are given out of name order (Food 2, Hotel 3, Bus 1), so the expected Bus, Food,
        // Hotel shows the list sorts by orderNo, not by name or insertion order.
        seed("Food", 2, "Hotel", 3, "Bus", 1);

        assertEquals(List.of("Bus", "Food", "Hotel"), names(start()));
    }

    @Test
    public void addingACategoryStoresItsNameIconAndColour() {
        seed("Food", 1);
        CategorySettingActivity activity = start();

        activity.findViewById(R.id.btnAddCategory).performClick();
        // The add button opens a CategoryEditDialog, read as the latest dialog before any other
        // dialog appears.
        CategoryEditDialog editor = (CategoryEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.etxtName)).setText("Museums");
        editor.findViewById(R.id.ibtnIcon).performClick();
        // The icon button opens an OptionPickerDialog over the editor, which now becomes the
        // latest dialog.
        OptionPickerDialog icons = (OptionPickerDialog) ShadowDialog.getLatestDialog();
        GridView grid = icons.findViewById(R.id.gridView);
        // The grid position is the icon name's index in Category.getCategoryIconNames, so the test
        // follows that array if it is reordered.
        int museum = List.of(Category.getCategoryIconNames()).indexOf("ic_category_art_museum");
        // Position and id are both the icon's index.
        grid.performItemClick(null, museum, museum);
        editor.findViewById(R.id.ibtnColor).performClick();
        // Idling lets the work posted by the colour button run before the latest dialog is read.
        idle();
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The ColorPickerView is found by a depth-first walk of the dialog window's views.
        ColorPickerView colors = find(picker.getWindow().getDecorView(), ColorPickerView.class);
        // Moves the selector to point 10,10 with a colour of red 51, green 102, blue 153; the
        // positive button then hands the result to the editor.
        colors.moveSelectorPoint(10, 10, Color.rgb(51, 102, 153));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        editor.findViewById(R.id.btnDone).performClick();
        idle();

        // Looked up by the new name; if nothing was saved, findFirst gives null and the next line
        // throws.
        Category added = activity.realm.where(Category.class).equalTo("name", "Museums").findFirst();
        assertEquals("ic_category_art_museum", added.getIcon());
        // The picked hue, as the picker's brightness slider hands it on (not the grey default).
        int colour = added.getColorInt();
        // The stored string must equal the picker's final colour in Common's RGBA string form, and
        // its channels must keep the order red < green < blue of 51, 102, 153, which a grey with
        // three equal channels fails.
        assertEquals(Common.getRGBAStringWithColor(colors.getColor()), added.getColor());
        assertTrue(Color.red(colour) < Color.green(colour) && Color.green(colour) < Color.blue(colour));
        assertFalse(editor.isShowing());
        // Food has orderNo 1 from seed, and the new category is listed after it.
        assertEquals(List.of("Food", "Museums"), names(activity));
    }

    @Test
    public void tappingACategoryRenamesIt() {
        seed("Food", 1);
        CategorySettingActivity activity = start();

        // Row 0 is Food, the only seeded category; tapping the row itself opens the editor
        // prefilled with its name.
        list(activity).getChildAt(0).performClick();
        CategoryEditDialog editor = (CategoryEditDialog) ShadowDialog.getLatestDialog();
        EditText name = editor.findViewById(R.id.etxtName);
        assertEquals("Food", name.getText().toString());
        name.setText("Meals");
        editor.findViewById(R.id.btnDone).performClick();
        idle();

        assertEquals(List.of("Meals"), names(activity));
        // Exactly one record remains, so the rename changed Food in place instead of adding Meals
        // beside it.
        assertEquals(1, activity.realm.where(Category.class).findAll().size());
    }

    @Test
    public void anEmptyNameShowsTheMessageAndSavesNothing() {
        // Nothing is seeded, so any stored category afterwards could only come from this save.
        CategorySettingActivity activity = start();

        activity.findViewById(R.id.btnAddCategory).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.etxtName)).setText("   ");
        editor.findViewById(R.id.btnDone).performClick();
        idle();

        assertEquals(activity.getString(R.string.msg_enter_category_name), ShadowToast.getTextOfLatestToast());
        // The editor stays open so the name can be corrected.
        assertTrue(editor.isShowing());
        assertEquals(0, activity.realm.where(Category.class).findAll().size());
    }

    @Test
    public void deletingACategoryLeavesItsExpensesWithoutOne() {
        seed("Food", 1, "Bus", 2);
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        String food = realm.where(Category.class).equalTo("name", "Food").findFirst().get_id();
        realm.beginTransaction();
        for (String id : new String[] {"e1", "e2"}) {
            // Two expenses, e1 and e2, point at Food's id; they give the count shown in the
            // confirmation.
            realm.createObject(Transaction.class, id).setCategoryId(food);
        }
        realm.commitTransaction();
        CategorySettingActivity activity = start();

        // Row 0 is Food because its orderNo 1 sorts before Bus's 2; the row's own delete button
        // opens a platform AlertDialog, not the appcompat one.
        list(activity).getChildAt(0).findViewById(R.id.ibtnDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The count 2 comes from the two seeded expenses; only the start of the message is
        // compared.
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("2 expenses are in the category \"Food\""));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(List.of("Bus"), names(activity));
        // Each remaining expense must have a null category id.
        for (Transaction expense : activity.realm.where(Transaction.class).findAll()) {
            assertNull(expense.getCategoryId());
        }
    }

    @Test
    public void draggingACategoryStoresTheNewOrder() {
        // Food 1, Bus 2, Hotel 3, so Food is the top row that gets dragged.
        seed("Food", 1, "Bus", 2, "Hotel", 3);
        CategorySettingActivity activity = start();
        RecyclerView list = list(activity);
        View row = list.getChildAt(0);
        View handle = row.findViewById(R.id.imgvReorder);
        // The touch point is the centre of the reorder handle in list coordinates: the row's
        // offset in the list plus the handle's offset in the row, plus half the handle's size.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;

        // The down event on the handle starts the drag; the finger then moves 1.2 and then 2.2 row
        // heights down, idling between steps, so Food passes Bus and then Hotel.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int rows = 1; rows <= 2; rows++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * (rows + 0.2f));
            idle();
        }
        touch(list, MotionEvent.ACTION_UP, x, y + row.getHeight() * 2.2f);
        // Idles two seconds of looper time so delayed work from the drop runs before the store is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<String> stored = new ArrayList<>();
        for (Category category : activity.realm.where(Category.class).sort("orderNo", Sort.ASCENDING).findAll()) {
            stored.add(category.getName() + category.getOrderNo());
        }
        // Food goes from first to last and orderNo is renumbered from 1: Bus 1, Hotel 2, Food 3.
        assertEquals(List.of("Bus1", "Hotel2", "Food3"), stored);
        assertEquals(List.of("Bus", "Hotel", "Food"), names(activity));
    }

    private static CategorySettingActivity start() {
        // setup takes the activity through create, start, resume and visible; the idle that
        // follows runs work posted during those steps.
        CategorySettingActivity activity = Robolectric.buildActivity(CategorySettingActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores categories given as name, orderNo pairs. */
    private static void seed(Object... namesAndOrders) {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        for (int i = 0; i < namesAndOrders.length; i += 2) {
            // Primary keys come from the array index, so three pairs give keys c0, c2 and c4.
            Category category = realm.createObject(Category.class, "c" + i);
            // Every seeded record is in the "local" partition with the same icon and colour
            // string; only name and order differ.
            category.set_partition("local");
            category.setName((String) namesAndOrders[i]);
            category.setIcon("ic_category_food");
            category.setColor("1.0,0.0,0.0,1.0");
            // The order arrives as Object, so a value that is not an Integer throws
            // ClassCastException here.
            category.setOrderNo((Integer) namesAndOrders[i + 1]);
        }
        realm.commitTransaction();
    }

    private static RecyclerView list(CategorySettingActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The names on the rows, top to bottom. */
    private static List<String> names(CategorySettingActivity activity) {
        RecyclerView list = list(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children are read, so rows scrolled off screen would be left out.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtvName)).getText().toString());
        }
        return names;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the meta state is 0; the event is recycled
        // once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
