package app.export;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.dialogs.AmountConfirmListener;
import app.dialogs.ThemeChangeListener;
import app.model.CustomExchangeRate;
import com.selnoren.exnote.travel.TransactionAddActivity;

public final class TransactionAddListener implements ThemeChangeListener, AmountConfirmListener {
   public final TransactionAddActivity t;

   public TransactionAddListener(TransactionAddActivity t) {
        this.t = t;
    }

    @Override
    public final void onRedChanged(boolean redMasked) {
       SharedPreferences so = PreferenceManager.getDefaultSharedPreferences(com.bumptech.glide.f_2.m);
       final SharedPreferences.Editor spe = so.edit();
       spe.putBoolean("add_expense_theme", redMasked);
       spe.apply();
    }

    @Override
    public final void onBlueChanged(boolean blueMasked) {
        t.h0 = blueMasked;
        t.u(t.Z);
    }

    @Override
    public final void onAmountConfirmed(boolean visible, double homeEditText, double foreignEditText) {
        TransactionAddActivity a = t;
        if (visible) {
         if (a.V.w == null) {
             CustomExchangeRate r = new CustomExchangeRate();
             r.transferFee = 0.0;
             r.value = 0.0;
             a.V.w = r;
         }
         a.V.w.homeAmount = homeEditText;
         a.V.w.foreignAmount = foreignEditText;
        }
        a.w();
    }
}
