/*
 * Stores one exchange rate as a top-level Realm object with its own required string key and
 * partition. It holds the rate value between a home currency code and another currency code, the
 * owner, and the time of the last update.
 */
package com.selnoren.exnote.travel.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class ExchangeRate extends RealmObject {

    @PrimaryKey
    @Required
    private String _id;
    @Required
    private String _partition;
    private String homeCurrencyCode;
    private String currencyCode;
    private String owner_id;
    private Date lastUpdate;
    /**
     * Required in the schema, yet getValue returns the raw Double, unlike the null-to-0 getters of
     * CustomExchangeRate. A new instance that is not yet saved therefore reports null until
     * setValue is called.
     */
    @Required
    private Double value;

    public ExchangeRate() {

    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_partition() {
        return _partition;
    }

    public void set_partition(String _partition) {
        this._partition = _partition;
    }

    public String getHomeCurrencyCode() {
        return homeCurrencyCode;
    }

    public void setHomeCurrencyCode(String homeCurrencyCode) {
        this.homeCurrencyCode = homeCurrencyCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }
}
