/*
 * Covers exporting a travel's expenses to CSV and XLS files. Most tests fill the default Realm
 * with travel "t", budgets, the "meal" category and expenses inside one transaction. They then
 * start TravelActivity on that travel, tap the export button and tap a format button in the dialog
 * that opens. The export runs inline and its result is delivered on the next main-looper idle.
 * Each test then reads the only "selnoren_" file with the right suffix in the external cache
 * folder, and some also check the share chooser. The last test skips the dialog and gives
 * ExportTask a FilterSpec built by hand.
 */
package app.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.opencsv.CSVReader;
import com.selnoren.exnote.travel.Fixtures;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.TravelActivity;
import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import app.shape.TravelDbUtils;
import data.FilterSpec;
import io.realm.Realm;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ExportTaskTest {

    @Before
    public void runTasksInline() throws Exception {
        // Tasks run on the test thread, so after a tap only the main looper still needs idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the paths of the first test's cache folder; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The map is held in a static field, so it is read with get(null) once reflection is
        // allowed to access it.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void csvExportWritesTheRowsAndStartsTheChooser() throws Exception {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        travel(realm);
        budget(realm, "cash", "USD cash", "US", "USD", 1.0);
        category(realm);
        // The note "lunch" ends up in the last CSV column that is checked.
        expense(realm, "1", "cash", 12.5, Transaction.TRANSACTION_TYPE_OUTCOME).setNote("lunch");
        realm.commitTransaction();
        // The activity starts only after the commit, so it loads the travel and its expenses.
        TravelActivity activity = startTravel();

        export(activity, R.id.btnExportCSV);

        // The share intent is wrapped in a chooser and carried in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI of the app's FileProvider, not as a file path.
        assertEquals("com.selnoren.exnote.travel.fileprovider", uri.getAuthority());
        List<String[]> rows = readCsv(exported(activity, ".csv"));
        // One header row plus one row for the single expense.
        assertEquals(2, rows.size());
        assertEquals("Budget name", rows.get(0)[3]);
        // Checks columns 1 to 11 of the data row (copyOfRange leaves out index 12) and skips
        // column 0. At rate 1.0 the amount 12.5 appears both in the budget currency and in the
        // home currency.
        assertArrayEquals(new String[] {"Expense", "Meal", "USD cash", "Cash", "USD", "12.5", "USD", "12.5", "Soup", "No", "lunch"},
                java.util.Arrays.copyOfRange(rows.get(1), 1, 12));
    }

    @Test
    public void xlsExportWritesAWorkbookWithTheTotals() throws Exception {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        travel(realm);
        budget(realm, "cash", "USD cash", "US", "USD", 1.0);
        budget(realm, "card", "USD card", "US", "USD", 1.0);
        // The euro budget has rate 2.0, so its 4 EUR count as 8 USD.
        budget(realm, "eur", "EUR", "DE", "EUR", 2.0);
        category(realm);
        expense(realm, "1", "cash", 10, Transaction.TRANSACTION_TYPE_OUTCOME);
        expense(realm, "2", "card", 5, Transaction.TRANSACTION_TYPE_OUTCOME);
        expense(realm, "3", "eur", 4, Transaction.TRANSACTION_TYPE_OUTCOME);
        realm.commitTransaction();
        TravelActivity activity = startTravel();

        export(activity, R.id.btnExportXLS);

        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-excel", send.getType());
        Sheet sheet = Workbook.getWorkbook(exported(activity, ".xls")).getSheet(0);
        // The label's row is the anchor: the total sits in the next column and the per-currency
        // rows follow.
        int total = sheet.findCell("Total expenses").getRow();
        // 10 + 5 + 4 × 2.0 = 23.0 USD.
        assertEquals("23.0 USD", sheet.getCell(1, total).getContents());
        // One row per currency, with the sum of its budgets.
        assertEquals("USD", sheet.getCell(0, total + 1).getContents());
        // The two USD budgets add up to 10 + 5 = 15.0.
        assertEquals("15.0", sheet.getCell(1, total + 1).getContents());
        assertEquals("EUR", sheet.getCell(0, total + 2).getContents());
        // Column 2 of the euro row holds the home amount, 4 × 2.0 = 8.0, in parentheses.
        assertEquals("(8.0)", sheet.getCell(2, total + 2).getContents());
        // The row after the euro row is empty, so there are only two currency rows.
        assertEquals("", sheet.getCell(0, total + 3).getContents());
    }

    @Test
    public void aRefundTakesAwayFromTheTotals() throws Exception {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        travel(realm);
        budget(realm, "cash", "USD cash", "US", "USD", 1.0);
        category(realm);
        expense(realm, "1", "cash", 10, Transaction.TRANSACTION_TYPE_OUTCOME);
        expense(realm, "2", "cash", 3, Transaction.TRANSACTION_TYPE_REFUND);
        // The income of 100 must not reach the expense totals.
        expense(realm, "3", "cash", 100, Transaction.TRANSACTION_TYPE_INCOME);
        realm.commitTransaction();
        TravelActivity activity = startTravel();

        export(activity, R.id.btnExportXLS);

        Sheet sheet = Workbook.getWorkbook(exported(activity, ".xls")).getSheet(0);
        // 10 − 3 = 7.0, with the income left out.
        assertEquals("7.0 USD", sheet.getCell(1, sheet.findCell("Total expenses").getRow()).getContents());
        // The Meal category row shows the same net 7.0 in column 2.
        assertEquals("7.0", sheet.getCell(2, sheet.findCell("Meal").getRow()).getContents());
        // The refund keeps its own row, found by its amount 3.0 and labelled "Refund" in column 1.
        assertEquals("Refund", sheet.getCell(1, sheet.findCell("3.0").getRow()).getContents());
    }

    @Test
    public void anExpenseWhoseBudgetIsMissingKeepsItsCsvRow() throws Exception {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        travel(realm);
        budget(realm, "cash", "USD cash", "US", "USD", 1.0);
        category(realm);
        // The expense points at budget "gone", which does not exist.
        expense(realm, "1", "gone", 6, Transaction.TRANSACTION_TYPE_OUTCOME);
        realm.commitTransaction();
        TravelActivity activity = startTravel();
        FilterSpec spec = new FilterSpec();
        spec.folder = activity.travel;
        spec.budgets = new ArrayList<>(realm.where(Budget.class).findAll());
        spec.itemMap = new HashMap<>();
        // The transaction list sits under the key "cash" even though the expense's own budget id
        // is "gone", so the row comes from this map.
        spec.itemMap.put("cash", new ArrayList<>(realm.where(Transaction.class).findAll()));
        spec.subFolders = new ArrayList<>();

        // The spec goes straight to the task, with no dialog.
        new ExportTask(activity, 1, spec, new TravelActionListener(activity, 1)).execute();
        shadowOf(Looper.getMainLooper()).idle();

        List<String[]> rows = readCsv(exported(activity, ".csv"));
        assertEquals(2, rows.size());
        // Column 3, the budget name, is empty because no budget matches.
        assertEquals("", rows.get(1)[3]);
        // Column 8, which held 12.5 in the first test, holds 6.0 here: the row still gets its
        // amount.
        assertEquals("6.0", rows.get(1)[8]);
    }

    /**
     * Opens the export dialog, taps the given format button and idles so the task's result is
     * delivered.
     */
    private static void export(TravelActivity activity, int button) {
        activity.findViewById(R.id.btnExport).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File exported(TravelActivity activity, String suffix) {
        // The name filter skips other files in the cache folder, and exactly one match is
        // required.
        File[] files = activity.getExternalCacheDir().listFiles((dir, name) -> name.startsWith("selnoren_") && name.endsWith(suffix));
        assertEquals(1, files.length);
        return files[0];
    }

    private static List<String[]> readCsv(File file) throws Exception {
        // readAll keeps the header as row 0, and try-with-resources closes the reader.
        try (CSVReader reader = new CSVReader(new FileReader(file))) {
            return reader.readAll();
        }
    }

    private static TravelActivity startTravel() {
        // The "travelId" extra names the travel "t" that travel() creates.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TravelActivity.class).putExtra("travelId", "t");
        TravelActivity activity = Robolectric.buildActivity(TravelActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void travel(Realm realm) {
        Travel travel = realm.createObject(Travel.class, "t");
        travel.set_partition("local");
        travel.setTitle("Lisbon");
        travel.setHomeCountryCode("US");
        travel.setHomeCurrencyCode("USD");
        travel.setIsFolder(false);
        travel.setBelongToFolder(false);
        // Start and end share one fixed instant, which expense() also uses as its base.
        travel.setStartDate(new Date(1000000000000L));
        travel.setEndDate(new Date(1000000000000L));
    }

    private static void budget(Realm realm, String id, String name, String country, String currency, double rate) {
        // Every budget belongs to travel "t".
        Fixtures.budget(realm, id, "t", name, country, currency, rate);
    }

    private static void category(Realm realm) {
        // Every expense points at id "meal", whose name "Meal" shows up in the exports.
        Category category = realm.createObject(Category.class, "meal");
        category.setName("Meal");
        category.setIcon("ic_category_bus");
        category.setColor("1,0.5,0,1");
        category.setOrderNo(1);
    }

    private static Transaction expense(Realm realm, String id, String budgetId, double amount, int type) {
        Transaction transaction = realm.createObject(Transaction.class, id);
        transaction.set_partition("local");
        transaction.setTravelId("t");
        transaction.setBudgetId(budgetId);
        transaction.setCategoryId("meal");
        transaction.setItemName("Soup");
        transaction.setAmount(amount);
        transaction.setTransactionType(type);
        transaction.setPaymentMethod(Transaction.PAYMENT_MATHOD_CASH);
        transaction.setIsPreparationCost(false);
        transaction.setTimezone("UTC");
        // Each expense is dated one minute per unit of its id after the base instant, so id "3"
        // falls three minutes later. A non-numeric id makes parseLong throw NumberFormatException.
        transaction.setTransactionDate(new Date(1000000000000L + Long.parseLong(id) * 60000));
        return transaction;
    }
}
