/*
 * Receives the settings screen's currency, theme and billing setup callbacks. A selected currency
 * updates the home country through Common, stores the currency code under "home_currency" in the
 * default preferences, and shows that code in the activity's text view. The confirmed theme flag
 * is written under "add_expense_theme". Billing setup only prints its outcome to standard output.
 */
package app.export;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.backup.CountryCurrency;
import app.dialogs.OnCurrencySelectedListener;
import app.dialogs.ThemeChangeListener;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.SettingActivity;

public final class SettingsCallbacks implements BillingClientStateListener, ThemeChangeListener, OnCurrencySelectedListener {
  public final SettingActivity activity;

  public SettingsCallbacks(SettingActivity settingActivity) {
    this.activity = settingActivity;
  }

  @Override // app.dialogs.OnCurrencySelectedListener
  public final void onCurrencySelected(CountryCurrency countryCurrency) {
    // The country and currency are saved by separate calls. Example: a selection with currency
    // code JPY stores "JPY" and sets the text view to "JPY".
    Common.setHomeCountry(Common.getAppContext(), countryCurrency.countryCode);
    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(Common.getAppContext()).edit();
    String currencyCode = countryCurrency.currencyCode;
    edit.putString("home_currency", currencyCode);
    edit.apply();
    SettingActivity settingActivity = this.activity;
    settingActivity.homeCurrencyText.setText(currencyCode);
  }

  @Override // com.android.billingclient.api.BillingClientStateListener
  public final void onBillingSetupFinished(BillingResult result) {
    // Response code 0 is BillingClient's OK. Any other code prints the result's debug message
    // instead.
    if (result.getResponseCode() == 0) {
      System.out.println("Setup Billing Done");
    } else {
      System.out.println(result.getDebugMessage());
    }
  }

  @Override // com.android.billingclient.api.BillingClientStateListener
  public final void onBillingServiceDisconnected() {
    System.out.println("Setup Billing Fail");
  }

  /**
   * The live preview has no effect here. Only the confirmed choice is persisted, as "add_expense_theme".
   */
  @Override // app.dialogs.ThemeChangeListener
  public final void onThemeChanged(boolean enabled) {
  }

  @Override // app.dialogs.ThemeChangeListener
  public final void onThemeConfirmed(boolean enabled) {
    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(Common.getAppContext()).edit();
    edit.putBoolean("add_expense_theme", enabled);
    edit.apply();
  }
}
