/*
 * Holds a pair of custom exchange-rate amounts, value and homeValue, as an embedded Realm object,
 * so it has no key of its own and is stored only inside the object that links to it. Every getter
 * turns null into 0, so readers always get a number.
 */
package com.selnoren.exnote.travel.model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass(embedded = true)
public class CustomExchangeRate extends RealmObject {

    @Required
    private Double value;
    @Required
    private Double homeValue;

    @Ignore
    private Double tempHomeValue;
    @Ignore
    private Double tempValue;

    public CustomExchangeRate() {
    }

    public Double getTempHomeValue() {
        return tempHomeValue == null ? 0 : tempHomeValue;
    }

    public void setTempHomeValue(Double tempHomeValue) {
        this.tempHomeValue = tempHomeValue;
    }

    public Double getTempValue() {
        return tempValue == null ? 0 : tempValue;
    }

    public void setTempValue(Double tempValue) {
        this.tempValue = tempValue;
    }

    public Double getValue() {
        return value == null ? 0 : value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public Double getHomeValue() {
        return homeValue == null ? 0 : homeValue;
    }

    public void setHomeValue(Double homeValue) {
        this.homeValue = homeValue;
    }
}
