/*
 * Pairs an ISO country with a currency and builds the two lists callers pick countries and
 * currencies from. Each instance resolves its names in the default locale when constructed, and
 * searchString joins country name and code for matching. buildCountryList puts caller-preferred
 * countries first, then every other ISO country whose locale yields a currency, sorted.
 * buildCurrencyList seeds nine major countries, the euro and two Cuban entries, adds one entry per
 * remaining currency code, sorts them together and puts the selected entry ahead.
 */
package app.backup;

import android.text.TextUtils;

import app.sorting.IndexedComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;

public final class CountryCurrency {
   public final String countryCode;
   public final String countryName;
   public String currencyCode;
   public String currencyName;
   public final String searchString;

   public CountryCurrency(String code) {
      // Upper-casing with Locale.ROOT avoids locale-specific case rules such as the Turkish
      // dotless i, so "us" always becomes "US".
      this.countryCode = code.toUpperCase(Locale.ROOT);
      // An empty language gives a country-only locale, so getDisplayName yields just the country
      // name, written in the default locale's language.
      Locale locale = new Locale("", this.countryCode);
      this.countryName = locale.getDisplayName();
      // For example, in an English default locale "JP" gives "Japan" + "JP", that is "JapanJP".
      this.searchString = this.countryName + this.countryCode;

      try {
         // Currency.getInstance returns null for a region without a currency and throws for an
         // unsupported country; either way currencyCode and currencyName stay null.
         Currency currency = Currency.getInstance(locale);
         if (currency != null) {
            this.currencyCode = currency.getCurrencyCode();
            this.currencyName = currency.getDisplayName();
         }
      } catch (Exception e) {
         // Countries without a known currency keep empty currency fields.
      }
   }

   /**
    * Takes the currency explicitly, for entries the country alone cannot give, such as "eu" or a
    * second Cuban currency. Unlike the one-argument form, an unknown currency code makes
    * Currency.getInstance throw out of this constructor.
    */
   public CountryCurrency(String code, String currency) {
      this.countryCode = code.toUpperCase(Locale.ROOT);
      this.currencyCode = currency.toUpperCase(Locale.ROOT);
      Locale locale = new Locale("", this.countryCode);
      Currency currencyInstance = Currency.getInstance(this.currencyCode);
      this.countryName = locale.getDisplayName();
      this.searchString = this.countryName + this.countryCode;
      this.currencyName = currencyInstance.getDisplayName();
   }

   /**
    * Preferred codes are matched against getISOCountries codes, which are upper-case, so they must
    * be given in upper case to be excluded from the sorted tail.
    */
   public static ArrayList buildCountryList(ArrayList preferredCodes) {
      ArrayList countries = new ArrayList<>();
      ArrayList<String> seenCodes = new ArrayList<>();
      if (preferredCodes != null) {
         seenCodes.addAll(preferredCodes);
      }

      String language = Locale.getDefault().getLanguage();
      for (String code : Locale.getISOCountries()) {
         Iterator<String> iterator = seenCodes.iterator();
         boolean seen = false;
         while (iterator.hasNext()) {
            if (iterator.next().equals(code)) {
               seen = true;
               break;
            }
         }

         if (seen) {
            continue;
         }

         // Only the country part of this locale decides the currency; the default language is
         // carried along unused by Currency.getInstance.
         Locale locale = new Locale(language, code);
         try {
            if (Currency.getInstance(locale) == null) {
               continue;
            }
         } catch (Exception e) {
            continue;
         }

         seenCodes.add(code);
         countries.add(new CountryCurrency(code));
      }

      seenCodes.clear();
      Collections.sort(countries, new IndexedComparator(5));
      ArrayList result = new ArrayList<>();
      if (preferredCodes != null) {
         // Preferred countries keep the caller's order. One without a currency is dropped here,
         // and because it was marked seen above it was also skipped in the scan, so it does not
         // appear at all.
         for (String code : (ArrayList<String>)preferredCodes) {
            CountryCurrency country = new CountryCurrency(code);
            if (TextUtils.isEmpty(country.currencyCode)) {
               continue;
            }
            result.add(country);
         }
      }

      result.addAll(countries);
      return result;
   }

   /**
    * selected is put first after sorting and is not excluded from the scan, so its currency can
    * appear a second time further down.
    */
   public static ArrayList buildCurrencyList(CountryCurrency selected) {
      ArrayList currencies = new ArrayList<>();
      ArrayList<String> seenCurrencyCodes = new ArrayList<>();
      // These nine come first and their currencies are marked seen, so the scan below skips them.
      String[] majorCountries = new String[]{"us", "gb", "dk", "au", "ch", "nz", "ma", "no", "il"};

      for (int i = 0; i < majorCountries.length; i++) {
         String code = majorCountries[i];
         CountryCurrency country = new CountryCurrency(code);
         currencies.add(country);
         // Marking each major currency seen makes the ISO scan skip every other country sharing
         // it; for example "ch" claims CHF, so Liechtenstein is not listed separately.
         seenCurrencyCodes.add(country.currencyCode);
      }

      // "EU" is not in getISOCountries, so the euro is added explicitly; marking EUR seen keeps
      // every eurozone country out of the scan.
      CountryCurrency euro = new CountryCurrency("eu", "eur");
      currencies.add(euro);
      seenCurrencyCodes.add(euro.currencyCode);
      // Cuba is listed twice, once with the currency its locale resolves to and once with CUC, and
      // both codes are marked seen.
      CountryCurrency cuba = new CountryCurrency("cu");
      CountryCurrency cubaConvertible = new CountryCurrency("cu", "cuc");
      currencies.add(cuba);
      currencies.add(cubaConvertible);
      seenCurrencyCodes.add(cuba.currencyCode);
      seenCurrencyCodes.add(cubaConvertible.currencyCode);

      String language = Locale.getDefault().getLanguage();
      String[] isoCountries = Locale.getISOCountries();
      for (String code : isoCountries) {
         Locale locale = new Locale(language, code);
         String currencyCode;
         try {
            Currency currency = Currency.getInstance(locale);
            if (currency == null) {
               continue;
            }

            currencyCode = currency.getCurrencyCode();
            Iterator<String> iterator = seenCurrencyCodes.iterator();
            boolean seen = false;
            while (iterator.hasNext()) {
               if (iterator.next().equals(currencyCode)) {
                  seen = true;
                  break;
               }
            }

            if (seen) {
               continue;
            }
         } catch (Exception e) {
            continue;
         }

         // currencyCode is always set when the try block falls through, so this test only screens
         // out an empty code.
         if (!TextUtils.isEmpty(currencyCode)) {
            seenCurrencyCodes.add(currencyCode);
            // Each remaining currency is paired with the first country that uses it, in
            // getISOCountries order.
            currencies.add(new CountryCurrency(code, currencyCode));
         }
      }

      seenCurrencyCodes.clear();
      Collections.sort(currencies, new IndexedComparator(6));
      ArrayList result = new ArrayList<>();
      if (selected != null) {
         result.add(selected);
      }

      result.addAll(currencies);
      return result;
   }
}
