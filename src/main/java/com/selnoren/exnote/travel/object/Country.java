/*
 * Builds country and currency pick lists from the JVM's ISO country list and its Locale and
 * Currency data. Each Country resolves a display name and currency at construction and joins name
 * and code into search strings. getAllCountry puts caller-given codes first, then every other
 * country that has a currency, sorted by name. getAllCurrency keeps one country per currency code,
 * sorts by code and can put a given country in front. Display names follow the device's default
 * locale.
 */
package com.selnoren.exnote.travel.object;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;

public class Country {
    private String code;
    private String name;
    private String searchString;
    private String currencyCode;
    private String currencyName;
    private String searchStringCurrency;
    private String continentName;

    /**
     * Codes are uppercased with Locale.ROOT so the result doesn't depend on the device locale; an
     * unknown currency code makes Currency.getInstance throw to the caller.
     */
    public Country(String code, String currencyCode){
        this.code = code.toUpperCase(Locale.ROOT);
        this.currencyCode = currencyCode.toUpperCase(Locale.ROOT);
        Locale locale = new Locale("", this.code);
        Currency currency = Currency.getInstance(this.currencyCode);

        this.name = locale.getDisplayName();
        // Display name followed by code, such as "France" plus "FR" giving "FranceFR" under an
        // English locale.
        this.searchString = this.name + this.code;

        this.currencyName = currency.getDisplayName();
        this.searchStringCurrency = this.currencyName + this.currencyCode;
    }

    public Country(String code){
        this.code = code.toUpperCase(Locale.ROOT);
        Locale locale = new Locale("", this.code);
        this.name = locale.getDisplayName();
        this.searchString = this.name + this.code;

        // For a region without a currency, a null result or an exception both leave the three
        // currency fields null, which getAllCountry uses to drop caller codes.
        try {
            Currency currency = Currency.getInstance(locale);
            if (currency != null) {
                this.currencyCode = currency.getCurrencyCode();

                this.currencyName = currency.getDisplayName();
                this.searchStringCurrency = this.currencyName + this.currencyCode;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the caller's codes in their given order, then the remaining currency-bearing
     * countries sorted by display name.
     */
    public static ArrayList<Country> getAllCountry(ArrayList<String> countryCodeArr) {

        ArrayList<Country> countries = new ArrayList<>();

        boolean hasCountry;
        String language = Locale.getDefault().getLanguage();

        ArrayList<String> countryCodes = new ArrayList<>();
        if (countryCodeArr != null)
            countryCodes.addAll(countryCodeArr);

        // ISO codes are uppercase and the match is exact, so a lowercase code in countryCodeArr
        // does not exclude that country from the sorted part.
        for (String isoCode: Locale.getISOCountries()) {
            hasCountry = false;
            for (String seenCode: countryCodes) {
                if (seenCode.equals(isoCode)) {
                    hasCountry = true;
                    break;
                }
            }
            if (hasCountry) {
                continue;
            }

            // The currency check is repeated here so countries without one never enter the sorted
            // part.
            Locale countryLocale = new Locale(language, isoCode);
            try {
                Currency currency = Currency.getInstance(countryLocale);
                if (currency == null) {
                    continue;
                }
            } catch (Exception ignore) {
                continue;
            }

            countryCodes.add(isoCode);
            Country country = new Country(isoCode);
            countries.add(country);
        }

        countryCodes.clear();
        // String.compareTo orders by UTF-16 code units rather than locale collation, so an
        // accented initial like "Å" sorts after "Z".
        Collections.sort (countries, new Comparator<Country>() {
            @Override
            public int compare (Country lhs, Country rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });

        ArrayList<Country> temp = new ArrayList<>();

        Country country;
        if (countryCodeArr != null) {
            // Caller codes keep their order and any duplicates; those without a currency are
            // dropped.
            for (String countryCode: countryCodeArr) {
                country = new Country(countryCode);
                if (TextUtils.isEmpty(country.getCurrencyCode()))
                    continue;
                temp.add(country);
            }
        }

        temp.addAll(countries);

        return temp;
    }

    /**
     * Lists one country per currency code, sorted by code, with myCountry in front when given.
     */
    public static ArrayList<Country> getAllCurrency(Country myCountry) {
        ArrayList<Country> countries = new ArrayList<>();

        // prefer currency priority
        ArrayList<String> currencies = new ArrayList<>();
        // These countries, the euro entry and both Cuba entries seed the currency list, so later
        // ISO countries sharing those currencies are skipped, such as every country using EUR.
        String order[] = new String[]{
                "us", "gb", "dk", "au", "ch", "nz", "ma", "no", "il"
        };
        for (String countryCode: order) {
            Country country = new Country(countryCode);
            countries.add(country);
            currencies.add(country.getCurrencyCode());
        }



        Country euro = new Country("eu", "eur");
        countries.add(euro);
        currencies.add(euro.getCurrencyCode());

        // Cuba appears twice: once with its region's currency and once forced to CUC.
        Country cu = new Country("cu");
        Country cuc = new Country("cu", "cuc");

        countries.add(cu);
        countries.add(cuc);

        currencies.add(cu.getCurrencyCode());
        currencies.add(cuc.getCurrencyCode());
        // prefer currency priority

        boolean hasCurrency;
        Currency currency;
        String language = Locale.getDefault().getLanguage();
        for (String countryCode: Locale.getISOCountries()) {
            Locale countryLocale = new Locale(language, countryCode);
            String currencyCode;
            try {
                currency = Currency.getInstance(countryLocale);
                if (currency == null) {
                    continue;
                }
                currencyCode = currency.getCurrencyCode();

                hasCurrency = false;
                for (String seenCurrencyCode: currencies) {
                    if (seenCurrencyCode.equals(currencyCode)) {
                        hasCurrency = true;
                        break;
                    }
                }
            } catch (Exception ignore) {
                continue;
            }

            // Only the first country found for each new currency is kept, in ISO list order.
            if (hasCurrency || TextUtils.isEmpty(currencyCode)) {
                continue;
            }

            currencies.add(currencyCode);
            Country country = new Country(countryCode);
            countries.add(country);
        }

        currencies.clear();
        // Sorting by code discards the preferred order, which only decides which country stands
        // for a shared currency; Collections.sort is stable, so equal codes keep insertion order.
        Collections.sort (countries, new Comparator<Country>() {
            @Override
            public int compare (Country lhs, Country rhs) {
                return lhs.getCurrencyCode().compareTo(rhs.getCurrencyCode());
            }
        });

        ArrayList<Country> temp = new ArrayList<>();
        // myCountry goes first unsorted and may also appear again in the sorted list.
        if (myCountry != null) {
            temp.add(myCountry);
        }
        temp.addAll(countries);

        return temp;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getSearchStringCurrency() {
        return searchStringCurrency;
    }

    public void setSearchStringCurrency(String searchStringCurrency) {
        this.searchStringCurrency = searchStringCurrency;
    }

    public String getContinentName() {
        return continentName;
    }

    public void setContinentName(String continentName) {
        this.continentName = continentName;
    }
}
