/*
 * Callback that receives the currency tapped in CurrencyPickerDialog's list.
 */
package app.dialogs;

import app.backup.CountryCurrency;

public interface OnCurrencySelectedListener {
    void onCurrencySelected(CountryCurrency currency);
}
