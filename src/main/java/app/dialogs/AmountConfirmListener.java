package app.dialogs;

/**
 * Result of the exchange-rate dialog. When custom_on is false, both values are 0.0.
 */
public interface AmountConfirmListener {
    void onAmountConfirmed(boolean custom_on, double uValue, double lValue);
}
