/*
 * Stores one transaction as a Realm object: names and notes, amounts, owner, category and budget
 * ids, currency and country codes, and links to an exchange rate and a custom exchange rate. Its
 * accessors only read or replace single fields. The three amount fields have no accessors and are
 * used through the public fields.
 */
package app.model;

import io.realm.RealmObject;

public class Transaction extends RealmObject {

    public String name;
    public String label;
    public String notes;
    public String memo;
    public Integer sortOrder;
    /**
     * amount, rate and homeAmount are primitive doubles, so they read 0.0 when unset and can never
     * be null, unlike the boxed sortOrder.
     */
    public double amount;
    public double rate;
    public double homeAmount;
    /**
     * categoryId, ownerId and budgetId are strings rather than links. "categoryId", "countryCode"
     * and "currencyCode" are the same key names that MigrationStep sets during migration.
     */
    public String categoryId;
    public String ownerId;
    public String countryCode;
    public String currencyCode;
    public String budgetId;

    /**
     * exchangeRate and customExchangeRate are separate links with separate setters, so replacing
     * one leaves the other unchanged.
     */
    public ExchangeRate exchangeRate;
    public CustomExchangeRate customExchangeRate;

    public void setOwnerId(String ownerId) {
        this.ownerId= ownerId;
    }

    public void setBudgetId(String budgetId) {
        this.budgetId= budgetId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public CustomExchangeRate getCustomExchangeRate() {
        return customExchangeRate;
    }

    public ExchangeRate getExchangeRate() {
        return exchangeRate;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getBudgetId() {
        return budgetId;
    }

    public String getNotes() {
        return notes;
    }

    public String getMemo() {
        return memo;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomExchangeRate(CustomExchangeRate customExchangeRate) {
        this.customExchangeRate = customExchangeRate;
    }

    public void setExchangeRate(ExchangeRate exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
