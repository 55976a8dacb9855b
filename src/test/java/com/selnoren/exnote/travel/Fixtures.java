package com.selnoren.exnote.travel;

import android.view.View;
import android.view.ViewGroup;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.BudgetExchangeRate;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** Records and lookups that several screens' tests share. */
public final class Fixtures {
    private Fixtures() {}

    /** A local budget of the travel, for a US traveller, at rate dollars per unit. */
    public static Budget budget(Realm realm, String id, String travelId, String name, String country, String currency, double rate) {
        Budget budget = realm.createObject(Budget.class, id);
        budget.set_partition("local");
        budget.setTravelId(travelId);
        budget.setName(name);
        budget.setCountryCode(country);
        budget.setCurrencyCode(currency);
        budget.setHomeCountryCode("US");
        budget.setHomeCurrencyCode("USD");
        BudgetExchangeRate exchangeRate = new BudgetExchangeRate();
        exchangeRate.setValue(rate);
        budget.setExchangeRate(exchangeRate);
        return budget;
    }

    /** The first view of the type in the tree, depth first. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** That day (month from 0) at that hour, UTC. */
    public static Date utc(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTime();
    }
}
