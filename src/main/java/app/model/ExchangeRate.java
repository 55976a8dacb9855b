/*
 * Records one exchange rate as a Realm object: the currency and country codes it applies to, the
 * rate value and when it was last updated, each with a plain getter and setter.
 */
package app.model;

import io.realm.RealmObject;

import java.util.Date;

public class ExchangeRate extends RealmObject {

    public String currencyCode;
    public String countryCode;
    /**
     * value is a boxed Double and may be null. This differs from the null-safe getters of
     * CustomExchangeRate, which give 0.0 instead.
     */
    public Double value;
    public Date lastUpdate;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public Double getValue() {
        return value;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
