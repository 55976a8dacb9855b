/*
 * Tests Migrate.migrateWithRealm, which copies records from one Realm into another. fill writes
 * one linked set of records (a category, a travel, a budget with an embedded rate, a transaction
 * and a photo) into the default local Realm, and each test migrates it and reads the target. With
 * false the copy keeps the ids. With true, into the signed-in user's sync Realm, the ids are
 * replaced, the references between records follow them, and the partition and owner become the
 * user's id.
 */
package com.selnoren.exnote.travel.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.BudgetExchangeRate;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import app.shape.TravelDbUtils;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.mongodb.Credentials;

import java.io.File;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MigrateTest {
    private Realm local;

    @Before
    public void fill() {
        local = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        // One fixed instant serves as every date, so a test can compare it after the copy.
        Date day = new Date(1700000000000L);
        // Realm allows writes only inside a transaction, so every createObject and setter below
        // runs between begin and commit.
        local.beginTransaction();
        Category category = local.createObject(Category.class, "c1");
        category.setName("Meal");
        Travel travel = local.createObject(Travel.class, "t1");
        travel.setTitle("Tokyo");
        travel.setStartDate(day);
        travel.setEndDate(day);
        // The cover photo id, the budget's travelId, the transaction's ids and the photo's ids tie
        // the records together only as strings, which the json test checks after the ids change.
        travel.setCustomCoverPhotoId("p1");
        Budget budget = local.createObject(Budget.class, "b1");
        budget.setTravelId("t1");
        BudgetExchangeRate rate = new BudgetExchangeRate();
        rate.setLastUpdate(day);
        rate.setValue(9.5);
        budget.setExchangeRate(rate);
        Transaction transaction = local.createObject(Transaction.class, "x1");
        transaction.setTravelId("t1");
        transaction.setBudgetId("b1");
        transaction.setCategoryId("c1");
        transaction.setAmount(1200.0);
        transaction.setRegDate(day);
        transaction.setTransactionDate(day);
        Photo photo = local.createObject(Photo.class, "p1");
        photo.setTravelId("t1");
        photo.setTransactionId("x1");
        local.commitTransaction();
    }

    @Test
    public void copyKeepsTheIds() {
        // A separate file Realm in the cache folder's bk directory, apart from the default local
        // one.
        RealmConfiguration copy = new RealmConfiguration.Builder()
                .directory(new File(RuntimeEnvironment.getApplication().getCacheDir(), "bk")).name("default_bk.realm").build();
        Realm target = Realm.getInstance(copy);

        assertTrue(new Migrate().migrateWithRealm(local, target, false));

        Transaction transaction = target.where(Transaction.class).findFirst();
        assertEquals("x1", transaction.get_id());
        assertEquals(1200.0, transaction.getAmount(), 0);
        assertEquals("Tokyo", target.where(Travel.class).equalTo("_id", "t1").findFirst().getTitle());
        assertEquals(9.5, target.where(Budget.class).findFirst().getExchangeRate().getValue(), 0);
        assertEquals("x1", target.where(Photo.class).findFirst().getTransactionId());
    }

    @Test
    public void jsonGivesNewIdsAndTheUsersPartition() {
        // The async register and login calls post their results to the main looper; idling it runs
        // them, so currentUser is set when its id is read.
        TravelDbUtils.realmApp.getEmailPassword().registerUserAsync("a@b.c", "secret1", result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        TravelDbUtils.realmApp.loginAsync(Credentials.emailPassword("a@b.c", "secret1"), result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        String userId = TravelDbUtils.realmApp.currentUser().getId();
        Realm sync = Realm.getInstance(TravelDbUtils.getSyncRealmConfig());

        assertTrue(new Migrate().migrateWithRealm(local, sync, true));

        Travel travel = sync.where(Travel.class).findFirst();
        Budget budget = sync.where(Budget.class).findFirst();
        Transaction transaction = sync.where(Transaction.class).findFirst();
        Photo photo = sync.where(Photo.class).findFirst();
        // The new travel does not keep t1, and each id-holding field below must point at the new
        // id of the record it named, down to the travel's cover photo.
        assertNotEquals("t1", travel.get_id());
        assertEquals(userId, travel.get_partition());
        assertEquals(userId, transaction.getOwner_id());
        // Data other than ids, such as the start date, passes through unchanged.
        assertEquals(new Date(1700000000000L), travel.getStartDate());
        assertEquals(travel.get_id(), budget.getTravelId());
        assertEquals(budget.get_id(), transaction.getBudgetId());
        assertEquals(sync.where(Category.class).findFirst().get_id(), transaction.getCategoryId());
        assertEquals(transaction.get_id(), photo.getTransactionId());
        assertEquals(photo.get_id(), travel.getCustomCoverPhotoId());
    }
}
