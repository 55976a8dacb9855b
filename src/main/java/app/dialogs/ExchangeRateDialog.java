package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.f_2;
import com.selnoren.exnote.travel.R;

import app.model.CustomExchangeRate;
import app.model.Transaction;

/**
 * Full-screen dialog for a custom rate between the transaction's currency and the home currency.
 * The on/off state lives in the button tag: 1 is on, 0 is off.
 */
public final class ExchangeRateDialog extends Dialog {
    public final Transaction currency;
    public final CustomExchangeRate rate;
    public final AmountConfirmListener listener;
    public final Activity activity;
    public final boolean useAltRate;
    public EditText valueInput, valueInputHome;
    public Button onOffButton;

    public ExchangeRateDialog(Activity activity, Transaction currency, CustomExchangeRate rate, boolean useAltRate, AmountConfirmListener listener) {
        super(activity);

        this.activity = activity;
        this.currency = currency;
        this.listener = listener;
        this.useAltRate = useAltRate;
        this.rate = rate;

        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exchange_rate);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        onOffButton = findViewById(R.id.btnOnOff);
        valueInput = findViewById(R.id.etxtValue);
        valueInputHome = findViewById(R.id.etxtValueHome);
        onOffButton.setOnClickListener(new DialogActionClickListener(this, 0));
        Button cancelButton = findViewById(R.id.btnCancel), okButton = findViewById(R.id.btnOK);
        cancelButton.setOnClickListener(new DialogActionClickListener(this, 1));
        okButton.setOnClickListener(new DialogActionClickListener(this, 2));
        ImageView imgvFlag = findViewById(R.id.imgvFlag), imgvFlagHome = findViewById(R.id.imgvFlagHome);
        // Flag resources are found by name, e.g. code "USD" gives "flag_usd". Home values come
        // from getCategoryId and getOwnerId.
        String currencyCode = this.currency.getCurrencyCode().toLowerCase(), homeCurrencyCode = this.currency.getCategoryId().toLowerCase(), currencyName = this.currency.getCountryCode(), homeCurrencyName = this.currency.getOwnerId();
        int currencyFlagResID = f_2.L(activity.getApplicationContext(), "flag_" + currencyCode),
                homeCurrencyFlagResID = f_2.L(activity.getApplicationContext(), "flag_" + homeCurrencyCode);
        imgvFlag.setImageResource(currencyFlagResID);
        imgvFlagHome.setImageResource(homeCurrencyFlagResID);
        imgvFlag.setClipToOutline(true);
        imgvFlagHome.setClipToOutline(true);
        TextView txtvCurrency = findViewById(R.id.txtvCurrencyCode), txtvCurrencyHome = findViewById(R.id.txtvCurrencyCodeHome);
        txtvCurrency.setText(currencyName);
        txtvCurrencyHome.setText(homeCurrencyName);
        double value = 0.0, homeValue = 0.0;
        if(this.rate != null){
            // The alternate path reads the raw fields swapped, with null taken as 0. The other
            // path leaves defaults to the getters.
            if(useAltRate){
                value = this.rate.homeRate == null ? 0 : this.rate.homeRate;
                homeValue = this.rate.rate == null ? 0 : this.rate.rate;
            }
            else{
                value = this.rate.getHomeValueOrDefault();
                homeValue = this.rate.getValueOrDefault();
            }
        }
        // no custom rate set: switch off and prefill with one unit against the default rate
        if(value == 0.0 && homeValue == 0.0){
            setOnOffState(false);
            valueInput.setText(String.valueOf(1));
            valueInputHome.setText(String.valueOf(this.currency.getExchangeRate().getHomeValue()));
        } else{
            // Only both values being 0 counts as unset, so a single nonzero value keeps it on and
            // shows the other as 0.
            setOnOffState(true);
            valueInput.setText(String.valueOf(value));
            valueInputHome.setText(String.valueOf(homeValue));
        }
    }
    /**
     * Needs onCreate to have run first, or onOffButton is still null. Both inputs can be edited
     * only while the state is on.
     */
    public final void setOnOffState(boolean isOn){
        if(isOn){
            onOffButton.setText("ON");
            onOffButton.setTag(1);
            onOffButton.setBackgroundResource(R.drawable.shape_rounded_rect_stroke_blue);
            onOffButton.setTextColor(activity.getResources().getColor(R.color.colorSelnoren));
            valueInputHome.setEnabled(true);
            valueInput.setEnabled(true);
        }
        else{
            onOffButton.setText("OFF");
            onOffButton.setTag(0);
            onOffButton.setBackgroundResource(R.drawable.shape_rounded_rect_stroke_gray);
            onOffButton.setTextColor(activity.getResources().getColor(R.color.colorTextDescription));
            valueInputHome.setEnabled(false);
            valueInput.setEnabled(false);
        }
    }
}
