/*
 * Checks that MigrationRealm upgrades a version 11 store of TP classes to the version 12 model.
 * The helper open writes the given store text into a Realm file and opens it with schema version
 * 12 and that migration, and each test then reads the migrated records. The first test checks
 * renamed fields and links turned into ids; the second checks a budget whose currency has an empty
 * home code.
 */
package com.selnoren.exnote.travel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MigrationRealmTest {

    /** A store as version 11 wrote it: the TP classes, with links between their rows. */
    private static final String VERSION_11 = "{'schemaVersion':11,'classes':{"
            + "'TPCategory':{'primaryKey':'uuid','rows':[{'uuid':'c1','name':'Meal','icon':'ic_category_food','colorString':'1,0,0,1','orderNo':1}]},"
            + "'TPPhotoRemoved':{'primaryKey':null,'rows':[{'url':'photos/u/a.jpg','removedDate':1700000000000},{'url':'photos/u/b.jpg'}]},"
            + "'TPPhoto':{'primaryKey':'uuid','rows':[{'uuid':'p1','travelUUID':'t1','transactionUUID':'x1','localPath':'a.jpg'}]},"
            + "'TPERValue':{'primaryKey':null,'rows':[{'value':9.5,'lastUpdateDate':1700000000000}]},"
            + "'TPCurrency':{'primaryKey':null,'rows':[{'countryCode':'JP','code':'JPY','baseCountryCode':'KR','baseCode':'KRW',"
            + "'customValue':0.0,'customValueBase':0.0,'erValue':{'$ref':'TPERValue','$index':0}}]},"
            + "'TPTransaction':{'primaryKey':'uuid','rows':[{'uuid':'x1','travelUUID':'t1','budgetUUID':'b1','amount':1200.0,"
            + "'category':{'$ref':'TPCategory','$index':0},'currency':{'$ref':'TPCurrency','$index':0},'photos':[]}]},"
            + "'TPBudget':{'primaryKey':'uuid','rows':[{'uuid':'b1','travelUUID':'t1','budgetName':'JPY','budgetType':0,"
            + "'currency':{'$ref':'TPCurrency','$index':0},'transactions':[]}]},"
            + "'TPTravel':{'primaryKey':'uuid','rows':[{'uuid':'t1','title':'Tokyo','collectionUUID':null,'belongToCollection':false,'isCollection':false,"
            + "'baseCountryCode':'KR','baseCurrencyCode':'KRW','defalutCoverPhotoName':'p001','useCustomCover':true,"
            + "'coverPhoto':{'$ref':'TPPhoto','$index':0},'travels':[],'budgets':[],'categories':[]}]}}}";

    @Test
    public void upgradesAVersion11Store() throws Exception {
        Realm realm = open(VERSION_11);

        Travel travel = realm.where(Travel.class).findFirst();
        assertEquals("t1", travel.get_id());
        assertEquals("KRW", travel.getHomeCurrencyCode());
        // The travel's coverPhoto link to TPPhoto row 0 (uuid p1) becomes the plain id p1.
        assertEquals("p1", travel.getCustomCoverPhotoId());
        assertFalse(travel.getIsFolder());
        Transaction transaction = realm.where(Transaction.class).findFirst();
        // Likewise the transaction's category link to TPCategory row 0 becomes its uuid c1, and
        // migrated records get the partition local.
        assertEquals("c1", transaction.getCategoryId());
        assertEquals("local", transaction.get_partition());
        Budget budget = realm.where(Budget.class).findFirst();
        // The budget's rate comes from its TPCurrency row: code JPY gives the currency code and
        // the linked TPERValue gives 9.5, while baseCode KRW gives the home currency.
        assertEquals("JPY", budget.getExchangeRate().getCurrencyCode());
        assertEquals(9.5, budget.getExchangeRate().getValue(), 0);
        assertEquals("KRW", budget.getHomeCurrencyCode());
        // Both TPPhotoRemoved rows are kept, including the second, which has no removedDate.
        assertEquals("local", realm.where(RemovedPhoto.class).findFirst().getUserId());
        assertEquals(2, realm.where(RemovedPhoto.class).findAll().size());
        assertEquals("x1", realm.where(Photo.class).findFirst().getTransactionId());
    }

    @Test
    public void aDeviceLocaleWithoutACountryGivesNoHomeCurrencyForABudgetWithoutOne() throws Exception {
        Locale locale = Locale.getDefault();
        // Locale.ENGLISH has a language but no country, so the device gives no home currency
        // either; the old default is restored in finally so later tests keep their locale.
        Locale.setDefault(Locale.ENGLISH);
        try {
            // Only the currency's baseCode is emptied; the travel's baseCurrencyCode stays KRW,
            // yet the budget's home currency ends up null.
            Realm realm = open(VERSION_11.replace("'baseCode':'KRW'", "'baseCode':''"));

            Budget budget = realm.where(Budget.class).findFirst();
            assertEquals("JPY", budget.getCurrencyCode());
            assertNull(budget.getHomeCurrencyCode());
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static Realm open(String store) throws Exception {
        RealmConfiguration config = new RealmConfiguration.Builder().name("old.realm")
                .schemaVersion(12).migration(new MigrationRealm()).build();
        // Single quotes in the store text become double quotes, giving JSON, which is written as
        // UTF-8 to the configuration's path before the Realm is opened, so the migration runs on
        // that content.
        Files.write(new File(config.getPath()).toPath(), store.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        return Realm.getInstance(config);
    }
}
