package app.export;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.backup.CountryCurrency;
import app.dialogs.OnCurrencySelectedListener;
import app.dialogs.ThemeChangeListener;

import billing.SetupListener;
import billing.SetupResult;

import com.selnoren.exnote.travel.SettingActivity;

import support.ActivityRef;

public final class SettingsCallbacks implements SetupListener, ThemeChangeListener, OnCurrencySelectedListener {
  public final SettingActivity activity;

  public SettingsCallbacks(SettingActivity settingActivity) {
    this.activity = settingActivity;
  }

  @Override // app.dialogs.OnCurrencySelectedListener
  public final void onCurrencySelected(CountryCurrency countryCurrency) {
    com.bumptech.glide.f_2.e0(countryCurrency.countryCode);
    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(com.bumptech.glide.f_2.m).edit();
    String currencyCode = countryCurrency.currencyCode;
    // The home currency is kept in default SharedPreferences under "home_currency". apply() writes
    // asynchronously, so the label updates without waiting for disk.
    edit.putString("home_currency", currencyCode);
    edit.apply();
    SettingActivity settingActivity = this.activity;
    settingActivity.homeCurrencyText.setText(currencyCode);
    new ActivityRef(20, null).update(currencyCode);
  }

  @Override // billing.SetupListener
  public final void onSetupFinished(SetupResult result) {
    // Code 0 reports a successful setup; any other code prints the result message.
    if (result.code == 0) {
      System.out.println("Setup Billing Done");
    } else {
      System.out.println(result.message);
    }
  }

  @Override // billing.SetupListener
  public final void onSetupFailed() {
    System.out.println("Setup Billing Fail");
  }

  /**
   * The blue toggle has no effect. Only the red toggle is persisted, as "add_expense_theme".
   */
  @Override // app.dialogs.ThemeChangeListener
  public final void onBlueChanged(boolean enabled) {
  }

  @Override // app.dialogs.ThemeChangeListener
  public final void onRedChanged(boolean enabled) {
    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(com.bumptech.glide.f_2.m).edit();
    edit.putBoolean("add_expense_theme", enabled);
    edit.apply();
  }
}
