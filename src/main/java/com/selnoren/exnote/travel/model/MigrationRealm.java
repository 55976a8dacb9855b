/*
 * Upgrades a local Realm database from any schema version below 12 in one pass. It adds new
 * classes, renames each old TP-prefixed class and its fields, stamps every carried-over row with
 * partition and owner "local", and replaces object links with string id fields. Currency data read
 * through each transaction's and budget's currency link is copied into new CustomExchangeRate and
 * BudgetExchangeRate objects linked from that row. The order is fixed: classes whose _id later
 * transforms read are renamed first, the rate classes become embedded only after every transform
 * has linked them, and the old classes are deleted last.
 */
package com.selnoren.exnote.travel.model;

import android.text.TextUtils;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class MigrationRealm implements RealmMigration {

    public MigrationRealm() { super(); }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // Everything below is one block keyed only on oldVersion, and newVersion is not checked. A
        // file already at version 12 or above skips all of it.
        if (oldVersion < 12) {
            // New classes start with no rows. These fields match the ExchangeRate model, with _id
            // as the primary key.
            schema.create("ExchangeRate")
                    .addField("_id", String.class, FieldAttribute.REQUIRED)
                    .addField("_partition", String.class, FieldAttribute.REQUIRED)
                    .addField("owner_id", String.class)
                    .addField("homeCurrencyCode", String.class)
                    .addField("currencyCode", String.class)
                    .addField("lastUpdate", Date.class)
                    .addField("value", Double.class, FieldAttribute.REQUIRED)
                    .addPrimaryKey("_id");

            schema.create("UploadPhoto")
                    .addField("_id", String.class, FieldAttribute.REQUIRED)
                    .addField("_partition", String.class, FieldAttribute.REQUIRED)
                    .addField("owner_id", String.class)
                    .addField("photoId", String.class)
                    .addField("localPath", String.class)
                    .addPrimaryKey("_id");

            // Renaming keeps the existing values, so the old uuid data becomes _id. This step must
            // run before the Transaction and Travel transforms, which read _id from linked
            // Category and Photo rows.
            schema.get("TPCategory")
                    .setClassName("Category")
                    .renameField("uuid", "_id")
                    .renameField("colorString", "color")
                    .addField("_partition", String.class, FieldAttribute.REQUIRED)
                    .addField("owner_id", String.class)
                    .setRequired("_id", true)
                    .transform(obj -> {
                        // Fields added to existing rows start empty, so each migrated class fills
                        // its required _partition here.
                        obj.setString("_partition", "local");
                        obj.setString("owner_id", "local");
                    });

            schema.get("TPPhotoRemoved")
                    .setClassName("RemovedPhoto")
                    .addField("_id", String.class, FieldAttribute.REQUIRED)
                    .addField("_partition", String.class, FieldAttribute.REQUIRED)
                    .addField("userId", String.class)
                    .transform(obj -> {
                        // The new primary key starts out empty on every row. A random UUID per row
                        // makes the values distinct before the key is set.
                        obj.setString("_id", UUID.randomUUID().toString());
                        obj.setString("_partition", "local");
                        obj.setString("userId", "local");
                    })
                    .addPrimaryKey("_id");

            schema.get("TPPhoto")
                    .setClassName("Photo")
                    .renameField("uuid", "_id")
                    .renameField("travelUUID", "travelId")
                    .renameField("transactionUUID", "transactionId")
                    .addField("_partition", String.class, FieldAttribute.REQUIRED)
                    .addField("owner_id", String.class)
                    .setRequired("_id", true)
                    .transform(obj -> {
                        obj.setString("_partition", "local");
                        obj.setString("owner_id", "local");
                    });

            // Both rate classes start as ordinary classes because the transforms below make
            // free-standing rows with realm.createObject. They are switched to embedded only near
            // the end.
            schema.create("CustomExchangeRate")
                    .addField("value", Double.class, FieldAttribute.REQUIRED)
                    .addField("homeValue", Double.class, FieldAttribute.REQUIRED);

            schema.create("BudgetExchangeRate")
                    .addField("homeCurrencyCode", String.class)
                    .addField("currencyCode", String.class)
                    .addField("lastUpdate", Date.class)
                    .addField("value", Double.class, FieldAttribute.REQUIRED);

            RealmObjectSchema customExchangeSchema = schema.get("CustomExchangeRate");
            RealmObjectSchema budgetExchangeSchema = schema.get("BudgetExchangeRate");

            schema.get("TPTransaction")
                    .setClassName("Transaction")
                    .renameField("uuid", "_id")
                    .renameField("travelUUID", "travelId")
                    .renameField("budgetUUID", "budgetId")
                    .addField("_partition", String.class, FieldAttribute.REQUIRED)
                    .addField("owner_id", String.class)
                    .addField("categoryId", String.class)
                    .addRealmObjectField("customExchangeRate", customExchangeSchema)
                    .setRequired("_id", true)
                    .transform(obj -> {
                        // The link still points at the renamed Category rows, so _id holds the old
                        // uuid. A transaction with no category keeps categoryId null.
                        DynamicRealmObject category = obj.getObject("category");
                        if (category != null)
                            obj.setString("categoryId", category.getString("_id"));

                        // A transaction without a currency link gets 0.0 for both custom amounts.
                        double customValue = 0.0;
                        double customValueBase = 0.0;
                        DynamicRealmObject currency = obj.getObject("currency");
                        if (currency != null) {
                            customValue = currency.getDouble("customValue");
                            customValueBase = currency.getDouble("customValueBase");
                        }
                        // One new rate object is made for each transaction, so each object ends up
                        // with exactly one parent link, as an embedded object needs.
                        DynamicRealmObject customExchange = realm.createObject("CustomExchangeRate");
                        customExchange.setDouble("value", customValue);
                        customExchange.setDouble("homeValue", customValueBase);

                        obj.setString("_partition", "local");
                        obj.setString("owner_id", "local");
                        obj.setObject("customExchangeRate", customExchange);
                    })
                    .removeField("category")
                    .removeField("currency")
                    .removeField("photos");

            schema.get("TPBudget")
                    .setClassName("Budget")
                    .renameField("uuid", "_id")
                    .renameField("travelUUID", "travelId")
                    .renameField("budgetName", "name")
                    .renameField("budgetType", "type")
                    .addField("_partition", String.class, FieldAttribute.REQUIRED)
                    .addField("owner_id", String.class)
                    .addRealmObjectField("customExchangeRate", customExchangeSchema)
                    .addRealmObjectField("exchangeRate", budgetExchangeSchema)
                    .addField("countryCode", String.class)
                    .addField("currencyCode", String.class)
                    .addField("homeCountryCode", String.class)
                    .addField("homeCurrencyCode", String.class)
                    .setRequired("_id", true)
                    .transform(obj -> {
                        // These are the values kept when a budget has no currency link: all codes
                        // null, amounts 0.0, and a last-update time equal to the moment of
                        // migration.
                        String budgetCountry = null;
                        String budgetCurrency = null;
                        String baseCountry = null;
                        String baseCurrency = null;
                        double customValue = 0.0;
                        double customValueBase = 0.0;
                        double erValue = 0.0;
                        Date lastUpdateDate = new Date();

                        DynamicRealmObject currency = obj.getObject("currency");
                        DynamicRealmObject exchangeRate = realm.createObject("BudgetExchangeRate");
                        DynamicRealmObject customExchangeRate = realm.createObject("CustomExchangeRate");
                        if (currency != null) {
                            customValue = currency.getDouble("customValue");
                            customValueBase = currency.getDouble("customValueBase");
                            budgetCountry = currency.getString("countryCode");
                            budgetCurrency = currency.getString("code");
                            baseCountry = currency.getString("baseCountryCode");
                            baseCurrency = currency.getString("baseCode");

                            // fall back to the device locale when no home currency was stored
                            if (baseCountry == null || baseCurrency == null || TextUtils.isEmpty(baseCountry) || TextUtils.isEmpty(baseCurrency)) {
                                Locale locale = Locale.getDefault();
                                baseCountry = locale.getCountry();
                                // A locale without a country has no currency, and the code stays null.
                                baseCurrency = baseCountry.isEmpty() ? null : Currency.getInstance(locale).getCurrencyCode();
                            }
                            // Worked case: codes "FR"/"EUR" with empty base codes keep FR/EUR and
                            // take the home pair from the locale, for example US/USD. If the
                            // budget codes are empty too, both pairs become US/USD.
                            if (budgetCountry == null || budgetCurrency == null || TextUtils.isEmpty(budgetCountry) || TextUtils.isEmpty(budgetCurrency)) {
                                budgetCountry = baseCountry;
                                budgetCurrency = baseCurrency;
                            }

                            // Without an erValue link the rate stays 0.0 and the last-update time
                            // stays the migration time.
                            DynamicRealmObject erValueObj = currency.getObject("erValue");
                            if (erValueObj != null) {
                                lastUpdateDate = erValueObj.getDate("lastUpdateDate");
                                erValue = erValueObj.getDouble("value");
                            }
                        }

                        // The same budget and home codes go both into the new rate object and onto
                        // the budget row itself.
                        exchangeRate.setString("currencyCode", budgetCurrency);
                        exchangeRate.setString("homeCurrencyCode", baseCurrency);
                        exchangeRate.setDate("lastUpdate", lastUpdateDate);
                        exchangeRate.setDouble("value", erValue);

                        customExchangeRate.setDouble("value", customValue);
                        customExchangeRate.setDouble("homeValue", customValueBase);

                        obj.setString("_partition", "local");
                        obj.setString("owner_id", "local");
                        obj.setString("countryCode", budgetCountry);
                        obj.setString("currencyCode", budgetCurrency);
                        obj.setString("homeCountryCode", baseCountry);
                        obj.setString("homeCurrencyCode", baseCurrency);
                        obj.setObject("exchangeRate", exchangeRate);
                        obj.setObject("customExchangeRate", customExchangeRate);
                    })
                    .removeField("currency")
                    .removeField("transactions");

            // This switch comes after both transforms, once every rate instance has been linked
            // from one transaction or budget.
            customExchangeSchema.setEmbedded(true);
            budgetExchangeSchema.setEmbedded(true);

            // This runs after the Photo step, so coverPhoto._id is already the renamed uuid. The
            // link lists removed below give way to id fields such as travelId on photos,
            // transactions and budgets.
            schema.get("TPTravel")
                    .setClassName("Travel")
                    .renameField("uuid", "_id")
                    .renameField("collectionUUID", "folderTravelId")
                    .renameField("belongToCollection", "belongToFolder")
                    .renameField("isCollection", "isFolder")
                    .renameField("baseCountryCode", "homeCountryCode")
                    .renameField("baseCurrencyCode", "homeCurrencyCode")
                    .renameField("defalutCoverPhotoName", "defaultCoverName")
                    .addField("_partition", String.class, FieldAttribute.REQUIRED)
                    .addField("owner_id", String.class)
                    .addField("customCoverPhotoId", String.class)
                    .setRequired("_id", true)
                    .transform(obj -> {
                        obj.setString("_partition", "local");
                        obj.setString("owner_id", "local");

                        DynamicRealmObject coverPhoto = obj.getObject("coverPhoto");
                        // A travel without a cover photo keeps customCoverPhotoId null.
                        if (coverPhoto != null)
                            obj.setString("customCoverPhotoId", coverPhoto.getString("_id"));
                    })
                    .removeField("useCustomCover")
                    .removeField("coverPhoto")
                    .removeField("travels")
                    .removeField("budgets")
                    .removeField("categories");

            // The old classes are deleted last. The transforms above read currency and erValue
            // rows through links, so these classes can go only after those links have been
            // removed.
            schema.remove("TPExchangeRate");
            schema.remove("TPCurrency");
            schema.remove("TPERValue");
            schema.remove("TPUserProfile");
        }

    }


}
