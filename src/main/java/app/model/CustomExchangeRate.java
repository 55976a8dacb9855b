/*
 * Holds a value and a homeValue rate as a Realm object, with null-safe getters that give 0.0 when
 * a value is unset.
 */
package app.model;

import io.realm.RealmObject;

public class CustomExchangeRate extends RealmObject {

    public Double value;
    public Double homeValue;
    public Double extraValue;
    public Double extraHomeValue;

    /**
     * The int 0 in the ternary is promoted to double, so a null value comes back as 0.0.
     */
    public final Double getValueOrDefault() {
        return getValue()==null? 0 : getValue();
    }

    public final Double getHomeValueOrDefault() {
        return getHomeValue()==null? 0 : getHomeValue();
    }

    public Double getValue() {
        return value;
    }

    public Double getHomeValue() {
        return homeValue;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public void setHomeValue(Double homeValue) {
        this.homeValue = homeValue;
    }
}
