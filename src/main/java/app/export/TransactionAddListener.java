/*
 * Passes two kinds of dialog callbacks on to TransactionAddActivity. A theme change is only
 * previewed on the activity. A confirmed theme is written to default shared preferences under
 * add_expense_theme. A confirmed amount sets or clears the draft's temporary custom exchange rate,
 * then asks the activity to recompute the exchange rate.
 */
package app.export;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selnoren.exnote.travel.Common;

import app.dialogs.AmountConfirmListener;
import app.dialogs.ThemeChangeListener;
import com.selnoren.exnote.travel.model.CustomExchangeRate;
import com.selnoren.exnote.travel.TransactionAddActivity;

public final class TransactionAddListener implements ThemeChangeListener, AmountConfirmListener {
   public final TransactionAddActivity activity;

   public TransactionAddListener(TransactionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThemeConfirmed(boolean isBlueTheme) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Common.getAppContext());
       final SharedPreferences.Editor editor = prefs.edit();
       editor.putBoolean("add_expense_theme", isBlueTheme);
       editor.apply();
    }

    @Override
    public final void onThemeChanged(boolean isBlueTheme) {
        activity.blueTheme = isBlueTheme;
        // The theme is reapplied for the current transaction type so the preview shows at once.
        activity.applyTheme(activity.transactionType);
    }

    @Override
    public final void onAmountConfirmed(boolean customOn, double value, double homeValue) {
        if (customOn) {
         // A zeroed rate is created first when none exists, so the two setters below always have a
         // target.
         if (activity.draft.getTempCustomExchangeRate() == null) {
             CustomExchangeRate rate = new CustomExchangeRate();
             rate.setHomeValue(0.0);
             rate.setValue(0.0);
             activity.draft.setTempCustomExchangeRate(rate);
         }
         activity.draft.getTempCustomExchangeRate().setValue(value);
         activity.draft.getTempCustomExchangeRate().setHomeValue(homeValue);
        } else {
         // Turning the custom rate off removes it entirely rather than zeroing its values.
         activity.draft.setTempCustomExchangeRate(null);
        }
        // This runs in both branches after the draft is updated, so it sees either the new rate or
        // no rate.
        activity.updateExchangeRate();
    }
}
