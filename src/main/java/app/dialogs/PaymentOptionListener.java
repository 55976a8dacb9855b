/*
 * Callback for the payment dialog: receives 0 (all), 1 (cash) or 2 (card).
 */
package app.dialogs;

public interface PaymentOptionListener {
    void onOptionSelected(int selectedOption);
}
