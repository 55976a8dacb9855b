/*
 * Holds one budget's exchange rate as an embedded Realm record, stored inside its Budget rather
 * than as a row of its own and reached through the budget. It has plain getters and setters and no
 * logic; tests build one with new, set its value, then hand it to Budget.setExchangeRate.
 */
package com.selnoren.exnote.travel.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * Exchange rate embedded in a Budget: value home-currency units for one unit of currencyCode, as
 * of lastUpdate.
 */
@RealmClass(embedded = true)
public class BudgetExchangeRate extends RealmObject {

    private String homeCurrencyCode;

    private String currencyCode;

    private Date lastUpdate;

    @Required
    private Double value;

    public BudgetExchangeRate() {}

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getHomeCurrencyCode() {
        return homeCurrencyCode;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public Double getValue() {
        return value;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setHomeCurrencyCode(String homeCurrencyCode) {
        this.homeCurrencyCode = homeCurrencyCode;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setValue(Double value) {
        this.value = value;
    }

}
