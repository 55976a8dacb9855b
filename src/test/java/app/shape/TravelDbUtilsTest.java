/*
 * Tests the TravelDbUtils helpers that seed categories, create a budget and delete a travel
 * together with what belongs to it. A Realm on the default configuration is opened before each
 * test and closed after it. The travel helper commits its own transaction, so tests call it
 * outside any open transaction. Each test checks results by querying the same Realm afterwards.
 */
package app.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.RemovedPhoto;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TravelDbUtilsTest {
    private Realm realm;

    @Before
    public void open() {
        realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
    }

    @After
    public void close() {
        realm.close();
    }

    @Test
    public void seedDefaultCategoriesFillsAnEmptyRealmOnce() {
        TravelDbUtils.seedDefaultCategories(realm);
        // The second call must add nothing: five categories after two calls means the seed only
        // fills an empty Realm.
        TravelDbUtils.seedDefaultCategories(realm);

        // Sorting by orderNo makes index 0 the first seeded category and index 4 the last.
        RealmResults<Category> categories = realm.where(Category.class).sort("orderNo", Sort.ASCENDING).findAll();
        assertEquals(5, categories.size());
        assertEquals("Meal", categories.get(0).getName());
        assertEquals("ic_category_lodge", categories.get(4).getIcon());
        // The stored colour is the RGBA string built from the ARGB value, not the int itself.
        assertEquals(Common.getRGBAStringWithColor(0xfff8d24c), categories.get(0).getColor());
        assertEquals("local", categories.get(2).get_partition());
    }

    @Test
    public void createBudgetAddsABudgetAtRateOne() {
        Travel travel = travel("t1");

        // The budget is created for travel t1 with partition "local" and currency USD.
        Budget budget = TravelDbUtils.createBudget(realm, "local", "t1", "USD");

        Budget stored = realm.where(Budget.class).equalTo("travelId", "t1").findFirst();
        assertEquals(budget.get_id(), stored.get_id());
        // ISO 4217 builds USD from US, which is not the first country that uses it (AS)
        assertEquals("US", stored.getCountryCode());
        assertEquals("USD", stored.getCurrencyCode());
        // The home currency comes from the travel, here KRW.
        assertEquals(travel.getHomeCurrencyCode(), stored.getHomeCurrencyCode());
        assertEquals(1.0, stored.getExchangeRate().getValue(), 0);
    }

    @Test
    public void deleteTravelCascadeTakesBudgetsExpensesAndPhotos() throws Exception {
        Travel travel = travel("t1");
        // A second travel with its own budget shows that the cascade touches only t1.
        travel("t2");
        TravelDbUtils.createBudget(realm, "local", "t1", "JPY");
        TravelDbUtils.createBudget(realm, "local", "t2", "JPY");
        File file = new File(Common.getPhotoFilePath(Common.getAppContext(), "p.jpg"));
        // mkdirs creates the photo folder if it is missing, so createNewFile can succeed.
        file.getParentFile().mkdirs();
        file.createNewFile();
        realm.beginTransaction();
        realm.createObject(Transaction.class, "x1").setTravelId("t1");
        Photo photo = realm.createObject(Photo.class, "ph1");
        photo.setTravelId("t1");
        photo.setLocalPath("p.jpg");
        // Because a URL is set, deleting this photo must leave a RemovedPhoto behind.
        photo.setUrl("photos/u/p.jpg");
        realm.commitTransaction();

        TravelDbUtils.deleteTravelCascade(realm, travel);

        assertNull(realm.where(Travel.class).equalTo("_id", "t1").findFirst());
        assertEquals(0, realm.where(Budget.class).equalTo("travelId", "t1").findAll().size());
        assertEquals(0, realm.where(Transaction.class).equalTo("travelId", "t1").findAll().size());
        // The query has no filter, because the only photo belonged to t1.
        assertEquals(0, realm.where(Photo.class).findAll().size());
        assertEquals(1, realm.where(Budget.class).equalTo("travelId", "t2").findAll().size());
        assertEquals("photos/u/p.jpg", realm.where(RemovedPhoto.class).findFirst().getUrl());
        // The photo's local file is deleted as well.
        assertFalse(file.exists());
        // t2 is still a live object after the delete.
        assertTrue(realm.where(Travel.class).equalTo("_id", "t2").findFirst().isValid());
    }

    private Travel travel(String id) {
        realm.beginTransaction();
        Travel travel = realm.createObject(Travel.class, id);
        travel.set_partition("local");
        travel.setHomeCountryCode("KR");
        travel.setHomeCurrencyCode("KRW");
        realm.commitTransaction();
        return travel;
    }
}
