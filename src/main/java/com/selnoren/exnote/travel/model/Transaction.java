/*
 * Defines the Realm-stored record of a single money movement: a required amount, payment method,
 * transaction type and preparation-cost flag, plus optional text, dates and string ids that tie it
 * to a travel, a budget and a category. The static int constants name codes of the same type as
 * paymentMethod and transactionType. Each @Ignore field is a temp value held only on the Java
 * instance, and most share a name with a stored field. No method here copies values between the
 * two sets, so a temp value reaches Realm only if other code copies it into the stored field
 * during a write.
 */
package com.selnoren.exnote.travel.model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class Transaction extends RealmObject {

    @Ignore
    public static final int PAYMENT_MATHOD_CASH = 0;

    @Ignore
    public static final int PAYMENT_MATHOD_CARD = 1;

    /**
     * The type codes are not in declaration order: outcome is 0, income is 1 and refund is 2.
     */
    @Ignore
    public static final int TRANSACTION_TYPE_INCOME = 1;

    @Ignore
    public static final int TRANSACTION_TYPE_OUTCOME = 0;

    @Ignore
    public static final int TRANSACTION_TYPE_REFUND = 2;

    /**
     * Realm rejects a null or a duplicate value here. Realm also refuses a change after the object
     * is stored, so set _id once, before the first insert.
     */
    @PrimaryKey
    @Required
    private String _id;

    @Required
    private String _partition;

    @Required
    private Double amount;

    private String budgetId;

    private String categoryId;

    /**
     * Stored as a link to another Realm object, unlike budgetId and categoryId, which are only id
     * strings.
     */
    private CustomExchangeRate customExchangeRate;

    private String expression;

    /**
     * Same rule as amount: it starts as null on a new object and must be set before insert.
     */
    @Required
    private Boolean isPreparationCost;

    private String itemName;

    private String note;

    private String owner_id;

    /**
     * Must be non-null before insert, like transactionType below.
     */
    @Required
    private Integer paymentMethod;

    private Date regDate;

    @Ignore
    private Double tempAmount;

    /**
     * Holds a whole Budget while the stored side keeps only budgetId. Setting one leaves the other
     * unchanged.
     */
    @Ignore
    private Budget tempBudget;

    @Ignore
    private String tempBudgetId;

    /**
     * A whole Category object, with no stored counterpart except the categoryId string.
     */
    @Ignore
    private Category tempCategory;

    @Ignore
    private CustomExchangeRate tempCustomExchangeRate;

    @Ignore
    private String tempExpression;

    @Ignore
    private Boolean tempIsPreparationCost;

    @Ignore
    private String tempItemName;

    @Ignore
    private String tempNote;

    @Ignore
    private Integer tempPaymentMethod;

    /**
     * No stored counterpart here. The stored link between a photo and a transaction is
     * Photo.transactionId.
     */
    @Ignore
    private Photo tempPhoto;

    /**
     * A String, while the stored regDate is a Date, so copying between them needs parsing or
     * formatting.
     */
    @Ignore
    private String tempRegDate;

    @Ignore
    private String tempTimezone;

    @Ignore
    private Date tempTransactionDate;

    @Ignore
    private String tempTransactionDateString;

    @Ignore
    private String tempTransactionTimeString;

    @Ignore
    private Integer tempTransactionType;

    @Ignore
    private String tempTravelId;

    /**
     * Kept as a separate string. The class never combines it with transactionDate, so setting one
     * leaves the other unchanged.
     */
    private String timezone;

    /**
     * The transaction time is stored three ways: as this Date and as the separate date and time
     * strings below. None is derived from another, so a writer that updates only one leaves the
     * others stale.
     */
    private Date transactionDate;

    private String transactionDateString;

    private String transactionTimeString;

    @Required
    private Integer transactionType;

    private String travelId;

    public Transaction() {}

    /**
     * Returns a boxed Double, so unboxing it on an unmanaged object whose amount was never set
     * throws NullPointerException.
     */
    public Double getAmount() {
        return amount;
    }

    public String getBudgetId() {
        return budgetId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public CustomExchangeRate getCustomExchangeRate() {
        return customExchangeRate;
    }

    public String getExpression() {
        return expression;
    }

    /**
     * Assigning this to a boolean unboxes it, and that throws NullPointerException while the flag
     * is still null on a new unmanaged object.
     */
    public Boolean getIsPreparationCost() {
        return isPreparationCost;
    }

    public String getItemName() {
        return itemName;
    }

    public String getNote() {
        return note;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public Integer getPaymentMethod() {
        return paymentMethod;
    }

    public Date getRegDate() {
        return regDate;
    }

    public Double getTempAmount() {
        return tempAmount;
    }

    public Budget getTempBudget() {
        return tempBudget;
    }

    public String getTempBudgetId() {
        return tempBudgetId;
    }

    public Category getTempCategory() {
        return tempCategory;
    }

    public CustomExchangeRate getTempCustomExchangeRate() {
        return tempCustomExchangeRate;
    }

    public String getTempExpression() {
        return tempExpression;
    }

    /**
     * Null on any object just read from Realm, so check it before unboxing.
     */
    public Boolean getTempIsPreparationCost() {
        return tempIsPreparationCost;
    }

    public String getTempItemName() {
        return tempItemName;
    }

    public String getTempNote() {
        return tempNote;
    }

    public Integer getTempPaymentMethod() {
        return tempPaymentMethod;
    }

    public Photo getTempPhoto() {
        return tempPhoto;
    }

    public String getTempRegDate() {
        return tempRegDate;
    }

    public String getTempTimezone() {
        return tempTimezone;
    }

    public Date getTempTransactionDate() {
        return tempTransactionDate;
    }

    public String getTempTransactionDateString() {
        return tempTransactionDateString;
    }

    public String getTempTransactionTimeString() {
        return tempTransactionTimeString;
    }

    public Integer getTempTransactionType() {
        return tempTransactionType;
    }

    public String getTempTravelId() {
        return tempTravelId;
    }

    public String getTimezone() {
        return timezone;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionDateString() {
        return transactionDateString;
    }

    public String getTransactionTimeString() {
        return transactionTimeString;
    }

    public Integer getTransactionType() {
        return transactionType;
    }

    public String getTravelId() {
        return travelId;
    }

    public String get_id() {
        return _id;
    }

    public String get_partition() {
        return _partition;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBudgetId(String budgetId) {
        this.budgetId = budgetId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCustomExchangeRate(CustomExchangeRate customExchangeRate) {
        this.customExchangeRate = customExchangeRate;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    /**
     * Same rules as setAmount: a write transaction on a managed object, and no null.
     */
    public void setIsPreparationCost(Boolean isPreparationCost) {
        this.isPreparationCost = isPreparationCost;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    /**
     * Same rules as setAmount: a write transaction on a managed object, and no null.
     */
    public void setPaymentMethod(Integer paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }

    /**
     * Temp setters change only this Java instance. They need no write transaction and persist
     * nothing.
     */
    public void setTempAmount(Double tempAmount) {
        this.tempAmount = tempAmount;
    }

    public void setTempBudget(Budget tempBudget) {
        this.tempBudget = tempBudget;
    }

    public void setTempBudgetId(String tempBudgetId) {
        this.tempBudgetId = tempBudgetId;
    }

    public void setTempCategory(Category tempCategory) {
        this.tempCategory = tempCategory;
    }

    public void setTempCustomExchangeRate(CustomExchangeRate tempCustomExchangeRate) {
        this.tempCustomExchangeRate = tempCustomExchangeRate;
    }

    public void setTempExpression(String tempExpression) {
        this.tempExpression = tempExpression;
    }

    public void setTempIsPreparationCost(Boolean tempIsPreparationCost) {
        this.tempIsPreparationCost = tempIsPreparationCost;
    }

    public void setTempItemName(String tempItemName) {
        this.tempItemName = tempItemName;
    }

    public void setTempNote(String tempNote) {
        this.tempNote = tempNote;
    }

    public void setTempPaymentMethod(Integer tempPaymentMethod) {
        this.tempPaymentMethod = tempPaymentMethod;
    }

    public void setTempPhoto(Photo tempPhoto) {
        this.tempPhoto = tempPhoto;
    }

    public void setTempRegDate(String tempRegDate) {
        this.tempRegDate = tempRegDate;
    }

    public void setTempTimezone(String tempTimezone) {
        this.tempTimezone = tempTimezone;
    }

    public void setTempTransactionDate(Date tempTransactionDate) {
        this.tempTransactionDate = tempTransactionDate;
    }

    public void setTempTransactionDateString(String tempTransactionDateString) {
        this.tempTransactionDateString = tempTransactionDateString;
    }

    public void setTempTransactionTimeString(String tempTransactionTimeString) {
        this.tempTransactionTimeString = tempTransactionTimeString;
    }

    public void setTempTransactionType(Integer tempTransactionType) {
        this.tempTransactionType = tempTransactionType;
    }

    public void setTempTravelId(String tempTravelId) {
        this.tempTravelId = tempTravelId;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionDateString(String transactionDateString) {
        this.transactionDateString = transactionDateString;
    }

    public void setTransactionTimeString(String transactionTimeString) {
        this.transactionTimeString = transactionTimeString;
    }

    /**
     * Same rules as setAmount: a write transaction on a managed object, and no null.
     */
    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Required like _id, so set it before insert. On a managed object, a change needs a write
     * transaction.
     */
    public void set_partition(String _partition) {
        this._partition = _partition;
    }

}
