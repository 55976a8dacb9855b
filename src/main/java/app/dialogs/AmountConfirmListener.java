package app.dialogs;

/**
 * Result of the exchange-rate dialog: the foreign value, then the home value. When customOn is
 * false, both values are 0.0.
 */
public interface AmountConfirmListener {
    void onAmountConfirmed(boolean customOn, double value, double homeValue);
}
