/*
 * Rewrites one Realm object during a schema migration, using the DynamicRealm it was built with to
 * obtain the rate objects it attaches. The kind passed to the constructor picks the path in e.
 * Kind 0 handles a "category" link. Every other kind also fills country and currency codes and an
 * "exchangeRate" object. Both paths read the old "currency" object when it is present, request a
 * "CustomExchangeRate" object from realm.U, pass the values read under "customValue" and
 * "customValueBase" on to it under "value" and "homeValue", and set "local" under "_partition" and
 * "owner_id".
 */
package app.model;

import android.text.TextUtils;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmFieldType;
import io.realm.t0_2;
import io.realm.v_2;

import java.util.Currency;
import java.util.Date;
import java.util.Locale;

public final class MigrationStep implements t0_2 {
    /**
     * kind is fixed at construction: 0 selects the category path, and every other value selects
     * the currency path.
     */
    public final int kind;
    public final DynamicRealm realm;

    public MigrationStep(DynamicRealm realm, int kind) {
        this.kind = kind;
        this.realm = realm;
    }

    @Override
    public final void e(DynamicRealmObject dynamicRealmObject) {
        switch (kind) {
            case 0: {
                DynamicRealmObject category = dynamicRealmObject.j("category");
                if (category != null) {
                    dynamicRealmObject.n("categoryId", category.k("_id"));
                }
                DynamicRealmObject currency = dynamicRealmObject.j("currency");
                // Without a "currency" object, both custom values fall back to 0.0, so the rate
                // object still receives numbers.
                double customValue = currency != null ? currency.i("customValue") : 0.0d;
                double customValueBase = currency != null ? currency.i("customValueBase") : 0.0d;
                DynamicRealmObject customRate = realm.U("CustomExchangeRate");
                customRate.l("value", customValue);
                customRate.l("homeValue", customValueBase);
                // "_partition" and "owner_id" receive the same "local" pair that
                // SwitchingHandler.e sets in its own branches.
                dynamicRealmObject.n("_partition", "local");
                dynamicRealmObject.n("owner_id", "local");
                dynamicRealmObject.m("customExchangeRate", customRate);
                return;
            }
            default: {
                DynamicRealmObject currency = dynamicRealmObject.j("currency");
                Date date = new Date();
                DynamicRealmObject budgetRate = realm.U("BudgetExchangeRate");
                DynamicRealmObject customRate = realm.U("CustomExchangeRate");
                double customValue = currency != null ? currency.i("customValue") : 0.0d;
                double customValueBase = currency != null ? currency.i("customValueBase") : 0.0d;
                // These codes stay null when there is no "currency" object, because the fallbacks
                // below run only when it exists.
                String countryCode = currency != null ? currency.k("countryCode") : null;
                String currencyCode = currency != null ? currency.k("code") : null;
                String homeCountryCode = currency != null ? currency.k("baseCountryCode") : null;
                String homeCurrencyCode = currency != null ? currency.k("baseCode") : null;
                if (currency != null) {
                    // fall back to the device locale, then to the home values
                    if (homeCountryCode == null || homeCurrencyCode == null || TextUtils.isEmpty(homeCountryCode) || TextUtils.isEmpty(homeCurrencyCode)) {
                        Locale locale = Locale.getDefault();
                        homeCountryCode = locale.getCountry();
                        // An empty country, as in a language-only default locale, leaves the home
                        // currency null instead of calling Currency.getInstance, which would throw
                        // for a locale without a country. A default locale of en_US gives "US" and
                        // "USD".
                        homeCurrencyCode = homeCountryCode.isEmpty() ? null : Currency.getInstance(locale).getCurrencyCode();
                    }
                    // Country and currency are replaced together even when only one is missing, so
                    // the pair always comes from a single source.
                    if (countryCode == null || currencyCode == null || TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(currencyCode)) {
                        countryCode = homeCountryCode;
                        currencyCode = homeCurrencyCode;
                    }
                }
                // The rate stays 0.0 unless an "erValue" object is found.
                double rateValue = 0.0d;
                if (currency != null) {
                    DynamicRealmObject erValue = currency.j("erValue");
                    // Without an "erValue" object, the date stays at the current time taken above.
                    // With one, the date is replaced by what is read for "lastUpdateDate", and
                    // that value can be null.
                    Date updateDate = date;
                    if (erValue != null) {
                        v_2 state = erValue.a;
                        state.e.g();
                        long column = state.c.c("lastUpdateDate");
                        erValue.h(column, RealmFieldType.DATE, "lastUpdateDate");
                        updateDate = state.c.E(column) ? null : state.c.B(column);
                        rateValue = erValue.i("value");
                    }
                    date = updateDate;
                }
                // Codes can still be null at this point when the currency object was absent.
                budgetRate.n("currencyCode", currencyCode);
                budgetRate.n("homeCurrencyCode", homeCurrencyCode);
                v_2 rateState = budgetRate.a;
                rateState.e.g();
                long updateColumn = rateState.c.c("lastUpdate");
                // A null date, which can arise only through the erValue branch, takes the l call;
                // any other date is passed to F.
                if (date == null) {
                    rateState.c.l(updateColumn);
                } else {
                    rateState.c.F(updateColumn, date);
                }
                budgetRate.l("value", rateValue);
                customRate.l("value", customValue);
                customRate.l("homeValue", customValueBase);
                dynamicRealmObject.n("_partition", "local");
                dynamicRealmObject.n("owner_id", "local");
                dynamicRealmObject.n("countryCode", countryCode);
                dynamicRealmObject.n("currencyCode", currencyCode);
                dynamicRealmObject.n("homeCountryCode", homeCountryCode);
                dynamicRealmObject.n("homeCurrencyCode", homeCurrencyCode);
                dynamicRealmObject.m("exchangeRate", budgetRate);
                dynamicRealmObject.m("customExchangeRate", customRate);
                return;
            }
        }
    }
}
