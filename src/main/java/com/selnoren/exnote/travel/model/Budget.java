/*
 * Realm model for one budget of a travel, found through travelId, holding the currency it is kept
 * in beside the home currency. The report reads countryCode and currencyCode to label its
 * per-currency rows. Its rate is held in an embedded BudgetExchangeRate or in a CustomExchangeRate
 * field, and either may be null since neither is @Required. The temp fields live only on the Java
 * object: each freshly queried Budget starts them at 0.
 */
package com.selnoren.exnote.travel.model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm-stored budget: one currency of a travel, with its exchange rate to the home currency
 * embedded.
 */
public class Budget extends RealmObject {

    /**
     * Must be non-null and unique; creating a second Budget with the same _id throws.
     */
    @PrimaryKey
    @Required
    private String _id;

    /**
     * Every budget needs a non-null value here.
     */
    @Required
    private String _partition;

    private String owner_id;

    /**
     * The travel's _id as a plain string, so Realm neither follows nor enforces it.
     */
    private String travelId;

    private String homeCountryCode;

    private String homeCurrencyCode;

    private String countryCode;

    private String currencyCode;

    /**
     * May be null; nothing in this class keeps it in step with exchangeRate.
     */
    private CustomExchangeRate customExchangeRate;

    private BudgetExchangeRate exchangeRate;

    private String name;

    /**
     * A nullable Integer; unboxing a null type into int throws.
     */
    private Integer type;

    /**
     * The budgets screen fills these in memory: what was spent from the budget, its amount and
     * what remains. Realm never saves them.
     */
    @Ignore
    private double tempSpent;

    /**
     * Like tempSpent, starts at 0 and is never stored.
     */
    @Ignore
    private double tempAmount;

    /**
     * Filled in memory only, with no write transaction needed.
     */
    @Ignore
    private double tempRemaining;

    /**
     * Realm needs a public no-argument constructor to build its proxy objects.
     */
    public Budget() {}

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public CustomExchangeRate getCustomExchangeRate() {
        return customExchangeRate;
    }

    public BudgetExchangeRate getExchangeRate() {
        return exchangeRate;
    }

    public String getHomeCountryCode() {
        return homeCountryCode;
    }

    public String getHomeCurrencyCode() {
        return homeCurrencyCode;
    }

    public String getName() {
        return name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getTravelId() {
        return travelId;
    }

    public Integer getType() {
        return type;
    }

    public double getTempSpent() {
        return tempSpent;
    }

    public double getTempAmount() {
        return tempAmount;
    }

    public double getTempRemaining() {
        return tempRemaining;
    }

    public String get_id() {
        return _id;
    }

    public String get_partition() {
        return _partition;
    }

    /**
     * On a managed budget, setters for stored fields throw unless called inside a write
     * transaction.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCustomExchangeRate(CustomExchangeRate customExchangeRate) {
        this.customExchangeRate = customExchangeRate;
    }

    public void setExchangeRate(BudgetExchangeRate exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setHomeCountryCode(String homeCountryCode) {
        this.homeCountryCode = homeCountryCode;
    }

    public void setHomeCurrencyCode(String homeCurrencyCode) {
        this.homeCurrencyCode = homeCurrencyCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * The temp setters need no transaction, since Realm ignores these fields.
     */
    public void setTempSpent(double tempSpent) {
        this.tempSpent = tempSpent;
    }

    public void setTempAmount(double tempAmount) {
        this.tempAmount = tempAmount;
    }

    public void setTempRemaining(double tempRemaining) {
        this.tempRemaining = tempRemaining;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_partition(String _partition) {
        this._partition = _partition;
    }

}
