/*
 * Shows an editable exchange rate between a budget's foreign and home currencies, with an on/off
 * switch. The constructor sets up a full-screen, titleless window with a transparent background.
 * onCreate then wires the three buttons, fills in the flags and currency codes from the budget,
 * and prefills the two amount fields. They take the custom rate when one is set; when it is
 * missing or zero on both sides, they show one unit against the budget's own exchange rate with
 * the switch off. setOnOffState keeps the switch's text, tag, colours and the fields' enabled
 * state in step.
 */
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

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.R;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.CustomExchangeRate;
import java.util.Locale;

public final class ExchangeRateDialog extends Dialog {
    public final Budget budget;
    /**
     * May be null, meaning no custom rate exists yet; onCreate then shows the default prefill.
     */
    public final CustomExchangeRate rate;
    public final AmountConfirmListener listener;
    public final Activity activity;
    /**
     * Selects which branch reads the rate in onCreate.
     */
    public final boolean useAltRate;
    public EditText valueInput, valueInputHome;
    public Button onOffButton;

    public ExchangeRateDialog(Activity activity, Budget budget, CustomExchangeRate rate, boolean useAltRate, AmountConfirmListener listener) {
        super(activity);

        this.activity = activity;
        this.budget = budget;
        this.listener = listener;
        this.useAltRate = useAltRate;
        this.rate = rate;

        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exchange_rate);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The window fills the screen but stays transparent, so only the layout's own shapes are
        // visible.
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
        // Each button gets its own DialogActionClickListener with a distinct index: 0 for on/off,
        // 1 for cancel and 2 for OK.
        onOffButton.setOnClickListener(new DialogActionClickListener(this, 0));
        Button cancelButton = findViewById(R.id.btnCancel), okButton = findViewById(R.id.btnOK);
        cancelButton.setOnClickListener(new DialogActionClickListener(this, 1));
        okButton.setOnClickListener(new DialogActionClickListener(this, 2));
        ImageView imgvFlag = findViewById(R.id.imgvFlag), imgvFlagHome = findViewById(R.id.imgvFlagHome);
        // Flag resources are found by country, e.g. country "US" gives "flag_us". The labels show
        // the currency codes.
        String countryCode = this.budget.getCountryCode().toLowerCase(Locale.ROOT), homeCountryCode = this.budget.getHomeCountryCode().toLowerCase(Locale.ROOT), currencyCode = this.budget.getCurrencyCode(), homeCurrencyCode = this.budget.getHomeCurrencyCode();
        int flagResID = Common.getResId(activity.getApplicationContext(), "flag_" + countryCode),
                homeFlagResID = Common.getResId(activity.getApplicationContext(), "flag_" + homeCountryCode);
        imgvFlag.setImageResource(flagResID);
        imgvFlagHome.setImageResource(homeFlagResID);
        // Clips each flag image to its view's outline, so the image follows the shape of the
        // view's background.
        imgvFlag.setClipToOutline(true);
        imgvFlagHome.setClipToOutline(true);
        TextView txtvCurrency = findViewById(R.id.txtvCurrencyCode), txtvCurrencyHome = findViewById(R.id.txtvCurrencyCodeHome);
        txtvCurrency.setText(currencyCode);
        txtvCurrencyHome.setText(homeCurrencyCode);
        // Starting at 0.0 sends a null rate into the switched-off branch below.
        double value = 0.0, homeValue = 0.0;
        if(this.rate != null){
            // Both paths read the foreign value into the first field and the home value into the
            // second, with null taken as 0.
            if(useAltRate){
                value = this.rate.getValue();
                homeValue = this.rate.getHomeValue();
            }
            else{
                value = this.rate.getValue();
                homeValue = this.rate.getHomeValue();
            }
        }
        // no custom rate set: switch off and prefill with one unit against the default rate
        if(value == 0.0 && homeValue == 0.0){
            setOnOffState(false);
            valueInput.setText(String.valueOf(1));
            // For example, if the budget rate value is 1.35, the fields read "1" and "1.35".
            valueInputHome.setText(String.valueOf(this.budget.getExchangeRate().getValue()));
        } else{
            setOnOffState(true);
            valueInput.setText(String.valueOf(value));
            valueInputHome.setText(String.valueOf(homeValue));
        }
    }
    /**
     * Needs onCreate to have run, since the button and both fields are looked up there and are
     * null before it.
     */
    public final void setOnOffState(boolean isOn){
        if(isOn){
            onOffButton.setText("ON");
            // The tag, 1 for on and 0 for off, is the only place the switch state is stored; the
            // text and colours just mirror it.
            onOffButton.setTag(1);
            onOffButton.setBackgroundResource(R.drawable.shape_rounded_rect_stroke_blue);
            onOffButton.setTextColor(activity.getResources().getColor(R.color.colorSelnoren));
            // Both amounts can be edited only while the custom rate is on.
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
