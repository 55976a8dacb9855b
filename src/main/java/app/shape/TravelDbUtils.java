package app.shape;

import android.content.Context;
import android.graphics.Color;

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.BudgetExchangeRate;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.CustomExchangeRate;
import com.selnoren.exnote.travel.model.MigrationRealm;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.RemovedPhoto;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.mongodb.App;
import io.realm.mongodb.User;
import io.realm.mongodb.sync.SyncConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The app's Realm helpers: the MongoDB Realm app, the local and synced configurations, and the
 * writes that touch several records at once.
 */
public class TravelDbUtils {

    public static final long SCHEMA_VERSION = 12;

    /** Partition of the local, unsynced Realm. */
    public static final String LOCAL_PARTITION = "local";

    /** Set once at start-up, after Realm.init. */
    public static App realmApp;

    /** The local Realm, used while nobody is logged in. */
    public static RealmConfiguration getDefaultRealmConfig() {
        return new RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_VERSION)
                .migration(new MigrationRealm())
                .build();
    }

    /** The logged-in user's synced Realm; its partition is the user's id. */
    public static RealmConfiguration getSyncRealmConfig() {
        User user = realmApp.currentUser();
        return new SyncConfiguration.Builder(user, user.getId())
                .schemaVersion(SCHEMA_VERSION)
                .build();
    }

    /** The Realm the app works in now: the user's synced one, or the local one. */
    public static RealmConfiguration getConfiguration() {
        return realmApp.currentUser() != null ? getSyncRealmConfig() : getDefaultRealmConfig();
    }

    /** The value new objects of this Realm get as _partition and owner_id. */
    public static String getPartitionName(Realm realm) {
        if (realm.getConfiguration() instanceof SyncConfiguration) {
            return realmApp.currentUser().getId();
        }
        return LOCAL_PARTITION;
    }

    /** Fills an empty Realm with the five categories a new install starts with. */
    public static void seedDefaultCategories(Realm realm) {
        if (realm.where(Category.class).findFirst() != null) {
            return;
        }
        Context context = Common.getAppContext();
        String partition = getPartitionName(realm);
        String[] names = {context.getString(R.string.meal), context.getString(R.string.shopping),
                context.getString(R.string.sightseeing), context.getString(R.string.transport),
                context.getString(R.string.lodge)};
        String[] icons = {"ic_category_food", "ic_category_shopping", "ic_category_sightseeing",
                "ic_category_transport", "ic_category_lodge"};
        String[] colors = {"#f8d24c", "#e84e4e", "#b5ce29", "#2980b9", "#19bc9c"};
        realm.beginTransaction();
        for (int i = 0; i < names.length; i++) {
            Category category = realm.createObject(Category.class, UUID.randomUUID().toString());
            category.set_partition(partition);
            category.setOwner_id(partition);
            category.setName(names[i]);
            category.setIcon(icons[i]);
            category.setColor(Common.getRGBAStringWithColor(Color.parseColor(colors[i])));
            category.setOrderNo(i + 1);
        }
        realm.commitTransaction();
    }

    /**
     * Creates a budget of a travel in a currency, at a rate of 1 to the travel's home currency
     * until the user sets one, and with no custom rate.
     */
    public static Budget createBudget(Realm realm, String partition, String travelId, String currencyCode) {
        Travel travel = realm.where(Travel.class).equalTo("_id", travelId).findFirst();
        realm.beginTransaction();
        Budget budget = realm.createObject(Budget.class, UUID.randomUUID().toString());
        budget.set_partition(partition);
        budget.setOwner_id(partition);
        budget.setTravelId(travelId);
        budget.setCountryCode(getCurrencyCountry(currencyCode));
        budget.setCurrencyCode(currencyCode);
        budget.setHomeCountryCode(travel.getHomeCountryCode());
        budget.setHomeCurrencyCode(travel.getHomeCurrencyCode());
        budget.setName(currencyCode);
        budget.setType(0);
        BudgetExchangeRate rate = new BudgetExchangeRate();
        rate.setCurrencyCode(currencyCode);
        rate.setHomeCurrencyCode(travel.getHomeCurrencyCode());
        rate.setLastUpdate(new Date());
        rate.setValue(1.0);
        budget.setExchangeRate(rate);
        CustomExchangeRate custom = new CustomExchangeRate();
        custom.setValue(0.0);
        custom.setHomeValue(0.0);
        budget.setCustomExchangeRate(custom);
        realm.commitTransaction();
        return budget;
    }

    /**
     * The country whose flag a currency shows: EU for the euro, else the country its code is built
     * from (ISO 4217: USD is US), else the first that uses it.
     */
    private static String getCurrencyCountry(String currencyCode) {
        if ("EUR".equals(currencyCode)) {
            return "EU";
        }
        String named = currencyCode.substring(0, 2);
        if (Arrays.asList(Locale.getISOCountries()).contains(named)) {
            return named;
        }
        for (String country : Locale.getISOCountries()) {
            Currency currency = Currency.getInstance(new Locale("", country));
            if (currency != null && currency.getCurrencyCode().equals(currencyCode)) {
                return country;
            }
        }
        return null;
    }

    /**
     * Deletes a photo's record; its file is the caller's to delete. An uploaded photo leaves a
     * RemovedPhoto, so its remote copy can be deleted later.
     */
    public static void deletePhotoRecord(Realm realm, Photo photo) {
        if (photo == null) {
            return;
        }
        realm.beginTransaction();
        removePhoto(realm, photo);
        realm.commitTransaction();
    }

    /** Deletes a travel with its budgets, expenses and photos (their files too). */
    public static void deleteTravelCascade(Realm realm, Travel travel) {
        String travelId = travel.get_id();
        realm.beginTransaction();
        for (Photo photo : new ArrayList<>(realm.where(Photo.class).equalTo("travelId", travelId).findAll())) {
            if (photo.getLocalPath() != null) {
                new File(Common.getPhotoFilePath(Common.getAppContext(), photo.getLocalPath())).delete();
            }
            removePhoto(realm, photo);
        }
        realm.where(Transaction.class).equalTo("travelId", travelId).findAll().deleteAllFromRealm();
        realm.where(Budget.class).equalTo("travelId", travelId).findAll().deleteAllFromRealm();
        travel.deleteFromRealm();
        realm.commitTransaction();
    }

    private static void removePhoto(Realm realm, Photo photo) {
        if (photo.getUrl() != null) {
            RemovedPhoto removed = realm.createObject(RemovedPhoto.class, UUID.randomUUID().toString());
            removed.set_partition(photo.get_partition());
            removed.setUserId(photo.getOwner_id());
            removed.setUrl(photo.getUrl());
            removed.setRemovedDate(new Date());
        }
        photo.deleteFromRealm();
    }
}
