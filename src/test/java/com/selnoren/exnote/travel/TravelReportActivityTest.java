/*
 * Checks the expense report screens against the default Realm. Each test seeds travels, budgets
 * with home-currency rates, categories and transactions inside one transaction, then starts a
 * report with start. Results are read from the visible texts of the list, from the activity's
 * categoryItems, or from the intent a tap starts. As the worked totals show, amounts are converted
 * into the USD home currency by each budget's rate, refunds reduce a category and income is left
 * out. The same start helper serves TravelReportActivity and its FolderReportActivity subtype, and
 * each start drains the main looper so the list is bound before assertions.
 */
package com.selnoren.exnote.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import app.shape.TravelDbUtils;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TravelReportActivityTest {

    @Test
    public void sumsATravelsExpensesPerCategoryInTheHomeCurrency() {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        travel(realm, "t", null);
        travel(realm, "other", null);
        // Rates are home-currency units per budget unit, so here 1 EUR counts as 2 USD.
        budget(realm, "usd", "t", "US", "USD", 1.0);
        budget(realm, "eur", "t", "DE", "EUR", 2.0);
        category(realm, "meal", "Meal");
        category(realm, "bus", "Transport");
        // Meal nets 10 USD plus 5 EUR × 2 = 10, minus the 2 USD refund, 18 in all; the 100 income
        // is left out and expense 6 belongs to travel other. Transport is 20 EUR × 2 = 40, and the
        // grand total is 58.
        expense(realm, "1", "t", "usd", "meal", 10, Transaction.TRANSACTION_TYPE_OUTCOME);
        expense(realm, "2", "t", "eur", "meal", 5, Transaction.TRANSACTION_TYPE_OUTCOME);
        expense(realm, "3", "t", "usd", "meal", 2, Transaction.TRANSACTION_TYPE_REFUND);
        expense(realm, "4", "t", "eur", "bus", 20, Transaction.TRANSACTION_TYPE_OUTCOME);
        expense(realm, "5", "t", "usd", "meal", 100, Transaction.TRANSACTION_TYPE_INCOME);
        expense(realm, "6", "other", "usd", "meal", 70, Transaction.TRANSACTION_TYPE_OUTCOME);
        realm.commitTransaction();

        TravelReportActivity activity = start(TravelReportActivity.class, "t");

        // The ten texts come in layout order: per category its name, its home-currency total, then
        // a currency code and native amount for each currency used. Transport comes before Meal,
        // and within Meal USD 8 comes before EUR 5.
        List<String> texts = texts(activity.findViewById(R.id.recyclerView));
        assertEquals(10, texts.size());
        assertEquals("Transport", texts.get(0));
        assertTrue(texts.get(1), texts.get(1).endsWith("40.00"));
        assertEquals("EUR", texts.get(2));
        // EUR amounts are expected with comma decimals and a non-breaking space before the euro
        // sign, unlike the USD line.
        assertEquals("20,00\u00a0€", texts.get(3));
        assertEquals("Meal", texts.get(4));
        assertTrue(texts.get(5), texts.get(5).endsWith("18.00"));
        assertEquals(List.of("USD", "$8.00", "EUR", "5,00\u00a0€"), texts.subList(6, 10));
        assertTrue(((TextView) activity.findViewById(R.id.txtvTotal)).getText().toString().endsWith("58.00"));
    }

    @Test
    public void followsNewExpenses() {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        travel(realm, "t", null);
        budget(realm, "usd", "t", "US", "USD", 1.0);
        category(realm, "meal", "Meal");
        expense(realm, "1", "t", "usd", "meal", 10, Transaction.TRANSACTION_TYPE_OUTCOME);
        realm.commitTransaction();
        TravelReportActivity activity = start(TravelReportActivity.class, "t");

        realm.beginTransaction();
        expense(realm, "2", "t", "usd", "meal", 5, Transaction.TRANSACTION_TYPE_OUTCOME);
        realm.commitTransaction();
        // Idling the main looper delivers the Realm change, after which categoryItems and the
        // total include the new 5.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(15.0, activity.categoryItems.get(0).total, 0.001);
        assertTrue(((TextView) activity.findViewById(R.id.txtvTotal)).getText().toString().endsWith("15.00"));
    }

    @Test
    public void aFolderReportSpansItsTravels() {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        // f is the folder; a and b point at it through folderTravelId, while c stands alone and
        // its 50 must not count.
        travel(realm, "f", null).setIsFolder(true);
        travel(realm, "a", "f");
        travel(realm, "b", "f");
        travel(realm, "c", null);
        budget(realm, "ua", "a", "US", "USD", 1.0);
        budget(realm, "ub", "b", "US", "USD", 1.0);
        budget(realm, "uc", "c", "US", "USD", 1.0);
        category(realm, "meal", "Meal");
        expense(realm, "1", "a", "ua", "meal", 10, Transaction.TRANSACTION_TYPE_OUTCOME);
        expense(realm, "2", "b", "ub", "meal", 4, Transaction.TRANSACTION_TYPE_OUTCOME);
        expense(realm, "3", "c", "uc", "meal", 50, Transaction.TRANSACTION_TYPE_OUTCOME);
        realm.commitTransaction();

        FolderReportActivity activity = start(FolderReportActivity.class, "f");

        assertEquals(1, activity.categoryItems.size());
        // Only a and b are summed, 10 + 4 = 14, in the single Meal item.
        assertEquals(14.0, activity.categoryItems.get(0).total, 0.001);
        RecyclerView sections = activity.findViewById(R.id.recyclerView);
        sections.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // From a folder report the tap passes isFolder true together with the folder's id.
        assertTrue(next.getBooleanExtra("isFolder", false));
        assertEquals("f", next.getStringExtra("travelId"));
    }

    @Test
    public void tappingACategoryListsItsExpenses() {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        travel(realm, "t", null);
        budget(realm, "usd", "t", "US", "USD", 1.0);
        category(realm, "meal", "Meal");
        category(realm, "bus", "Transport");
        expense(realm, "1", "t", "usd", "meal", 10, Transaction.TRANSACTION_TYPE_OUTCOME).setItemName("Noodles");
        expense(realm, "2", "t", "usd", "meal", 3, Transaction.TRANSACTION_TYPE_REFUND).setItemName("Deposit back");
        expense(realm, "3", "t", "usd", "bus", 5, Transaction.TRANSACTION_TYPE_OUTCOME).setItemName("Ticket");
        realm.commitTransaction();
        TravelReportActivity report = start(TravelReportActivity.class, "t");

        RecyclerView sections = report.findViewById(R.id.recyclerView);
        // Meal nets 10 − 3 = 7 against 5 for Transport and is the first section here.
        sections.getChildAt(0).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(ReportTransactionListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("meal", next.getStringExtra("categoryId"));
        assertEquals("Meal", next.getStringExtra("categoryName"));
        assertEquals("US", next.getStringExtra("homeCountryCode"));

        ReportTransactionListActivity list = Robolectric.buildActivity(ReportTransactionListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = texts(list.findViewById(R.id.recyclerView));
        assertTrue(texts.toString(), texts.contains("Noodles"));
        assertTrue(texts.toString(), texts.contains("Deposit back"));
        assertTrue(texts.toString(), !texts.contains("Ticket"));
        // The list shows both Meal entries, the expense and the refund, but not the bus ticket,
        // and some line carries the net 7.00.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.endsWith("7.00")));
    }

    /**
     * Generic over the report type, so the folder subclass starts through the same steps; the id
     * goes in the travelId extra for either kind.
     */
    static <T extends TravelReportActivity> T start(Class<T> type, String travelId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type).putExtra("travelId", travelId);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Walks the view tree depth first and keeps the text of each TextView that is visible and not
     * empty; visibility is checked on the TextView alone, so a hidden parent group does not drop
     * its children's texts.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static Travel travel(Realm realm, String id, String folderId) {
        Travel travel = realm.createObject(Travel.class, id);
        travel.set_partition("local");
        travel.setTitle(id);
        travel.setHomeCountryCode("US");
        travel.setHomeCurrencyCode("USD");
        travel.setIsFolder(false);
        // belongToFolder follows folderId: null leaves the travel standalone, while a folder id
        // makes it a member of that folder.
        travel.setBelongToFolder(folderId != null);
        travel.setFolderTravelId(folderId);
        return travel;
    }

    private static void budget(Realm realm, String id, String travelId, String country, String currency, double rate) {
        // Budget names are the currency then the id, e.g. USD usd; the rate passed through is what
        // converts that budget's amounts to USD.
        Fixtures.budget(realm, id, travelId, currency + " " + id, country, currency, rate);
    }

    private static void category(Realm realm, String id, String name) {
        Category category = realm.createObject(Category.class, id);
        category.setName(name);
        // Icon, color and order are the same for every category; only the id and name differ.
        category.setIcon("ic_category_bus");
        category.setColor("1,0.5,0,1");
        category.setOrderNo(1);
    }

    private static Transaction expense(Realm realm, String id, String travelId, String budgetId, String categoryId, double amount, int type) {
        Transaction transaction = realm.createObject(Transaction.class, id);
        transaction.setTravelId(travelId);
        transaction.setBudgetId(budgetId);
        transaction.setCategoryId(categoryId);
        transaction.setAmount(amount);
        transaction.setTransactionType(type);
        transaction.setPaymentMethod(Transaction.PAYMENT_MATHOD_CASH);
        transaction.setIsPreparationCost(false);
        transaction.setTimezone("UTC");
        // Dates step one minute per id from a fixed base, e.g. id 3 gives 1000000000000 + 180000
        // ms, so ids must be numeric strings or parseLong throws.
        transaction.setTransactionDate(new Date(1000000000000L + Long.parseLong(id) * 60000));
        return transaction;
    }
}
