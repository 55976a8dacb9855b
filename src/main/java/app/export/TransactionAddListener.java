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
    public final void onThemeConfirmed(boolean redMasked) {
       SharedPreferences so = PreferenceManager.getDefaultSharedPreferences(com.selnoren.exnote.travel.Common.getAppContext());
       final SharedPreferences.Editor spe = so.edit();
       spe.putBoolean("add_expense_theme", redMasked);
       spe.apply();
    }

    @Override
    public final void onThemeChanged(boolean blueMasked) {
        t.blueTheme = blueMasked;
        t.applyTheme(t.transactionType);
    }

    @Override
    public final void onAmountConfirmed(boolean visible, double homeEditText, double foreignEditText) {
        TransactionAddActivity a = t;
        if (visible) {
         if (a.draft.getTempCustomExchangeRate() == null) {
             CustomExchangeRate r = new CustomExchangeRate();
             r.setHomeValue(0.0);
             r.setValue(0.0);
             a.draft.setTempCustomExchangeRate(r);
         }
         a.draft.getTempCustomExchangeRate().setValue(homeEditText);
         a.draft.getTempCustomExchangeRate().setHomeValue(foreignEditText);
        } else {
         a.draft.setTempCustomExchangeRate(null);
        }
        a.updateExchangeRate();
    }
}
