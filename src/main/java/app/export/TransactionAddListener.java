package app.export;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.dialogs.AmountConfirmListener;
import app.dialogs.ThemeChangeListener;
import com.selnoren.exnote.travel.model.CustomExchangeRate;
import com.selnoren.exnote.travel.TransactionAddActivity;

public final class TransactionAddListener implements ThemeChangeListener, AmountConfirmListener {
   public final TransactionAddActivity t;

   public TransactionAddListener(TransactionAddActivity t) {
        this.t = t;
    }

    @Override
    public final void onThemeConfirmed(boolean isBlueTheme) {
       SharedPreferences so = PreferenceManager.getDefaultSharedPreferences(com.selnoren.exnote.travel.Common.getAppContext());
       final SharedPreferences.Editor spe = so.edit();
       spe.putBoolean("add_expense_theme", isBlueTheme);
       spe.apply();
    }

    @Override
    public final void onThemeChanged(boolean isBlueTheme) {
        t.blueTheme = isBlueTheme;
        t.applyTheme(t.transactionType);
    }

    @Override
    public final void onAmountConfirmed(boolean customOn, double value, double homeValue) {
        TransactionAddActivity a = t;
        if (customOn) {
         if (a.account.getTempCustomExchangeRate() == null) {
             CustomExchangeRate r = new CustomExchangeRate();
             r.setHomeValue(0.0);
             r.setValue(0.0);
             a.account.setTempCustomExchangeRate(r);
         }
         a.account.getTempCustomExchangeRate().setValue(value);
         a.account.getTempCustomExchangeRate().setHomeValue(homeValue);
        } else {
         a.account.setTempCustomExchangeRate(null);
        }
        a.updateExchangeRate();
    }
}
