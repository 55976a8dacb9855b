/*
 * Stores one budget as a Realm object: display text, icon and colour, a start date, a period and
 * an amount, with a plain getter and setter for each field and no checks between them.
 */
package app.model;

import io.realm.RealmObject;

import java.util.Date;

public class Budget extends RealmObject {

    public String name;
    public String description;
    public String icon;
    public String colorCode;
    public Date startDate;
    /**
     * period is free text; nothing in this class limits which values it takes or ties it to
     * startDate.
     */
    public String period;
    /**
     * amount is a boxed Double, so it may be null when no amount was stored, and unboxing it then
     * throws.
     */
    public Double amount;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getColorCode() {
        return colorCode;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getPeriod() {
        return period;
    }

    public Double getAmount() {
        return amount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
