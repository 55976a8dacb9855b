/*
 * A payment filter dialog with three buttons, All, Cash and Card, tagged 0, 1 and 2, that
 * highlights the current choice. onCreate tags the buttons, gives them one shared
 * PaymentOptionClickListener and paints the starting selection. A tap repaints the buttons, stores
 * the option, reports it through the PaymentOptionListener and closes the dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.selnoren.exnote.travel.R;

public final class PaymentOptionDialog extends Dialog {
    public final PaymentOptionListener listener;
    public final Activity activity;
    public Button allButton, cashButton, cardButton;
    /**
     * Holds the option last painted or picked: 0 for all, 1 for cash, 2 for card.
     */
    public int selectedOption;

    public PaymentOptionDialog(Activity activity, int selectedOption, PaymentOptionListener listener) {
        super(activity);

        this.activity = activity;
        this.selectedOption = selectedOption;
        this.listener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_option);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        allButton = findViewById(R.id.btnAll);
        cashButton = findViewById(R.id.btnCash);
        cardButton = findViewById(R.id.btnCard);
        allButton.setTag(0);
        cashButton.setTag(1);
        cardButton.setTag(2);
        PaymentOptionClickListener listener = new PaymentOptionClickListener(this, 0);
        allButton.setOnClickListener(listener);
        cashButton.setOnClickListener(listener);
        cardButton.setOnClickListener(listener);
        // Forced, because the value passed equals the stored field at this point, and without
        // forcing nothing would be painted.
        updateSelection(this.selectedOption, true);
        findViewById(R.id.btnClose).setOnClickListener(new PaymentOptionClickListener(this, 1));
    }
    /**
     * Skips the repaint when the option hasn't changed, unless forced.
     */
    public final void updateSelection(int selectedOption, boolean forced){
        // For example, tapping Cash while Cash is already stored returns here, and the colours
        // stay as they are.
        if(selectedOption == this.selectedOption && !forced)return;
        Context context = this.activity;
        int enabledColor = context.getResources().getColor(R.color.colorSelnoren), disabledColor = context.getResources().getColor(R.color.colorTextDescription);
        Drawable[] allDrawables = allButton.getCompoundDrawables(), cashDrawables = cashButton.getCompoundDrawables(), cardDrawables = cardButton.getCompoundDrawables();
        // Index 0 is the left-hand compound drawable, which each button must have or this throws.
        // mutate gives it its own state, so the tint doesn't spread to other uses of the same
        // image.
        Drawable allDrawable = allDrawables[0].mutate(), cashDrawable = cashDrawables[0].mutate(), cardDrawable = cardDrawables[0].mutate();
        if(selectedOption == 1) {
            allDrawable.setColorFilter(new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN));
            cashDrawable.setColorFilter(new PorterDuffColorFilter(enabledColor, PorterDuff.Mode.SRC_IN));
            cardDrawable.setColorFilter(new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN));
            allButton.setTextColor(disabledColor);
            cashButton.setTextColor(enabledColor);
        }
        else if(selectedOption == 2){
            allDrawable.setColorFilter(new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN));
            cashDrawable.setColorFilter(new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN));
            cardDrawable.setColorFilter(new PorterDuffColorFilter(enabledColor, PorterDuff.Mode.SRC_IN));
            allButton.setTextColor(disabledColor);
            cashButton.setTextColor(disabledColor);
            cardButton.setTextColor(enabledColor);
            // Returns early so that the line after the chain, which greys Card's text, doesn't
            // undo the highlight set just above.
            return;
        }
        else{
            allDrawable.setColorFilter(new PorterDuffColorFilter(enabledColor, PorterDuff.Mode.SRC_IN));
            cashDrawable.setColorFilter(new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN));
            cardDrawable.setColorFilter(new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN));
            allButton.setTextColor(enabledColor);
            cashButton.setTextColor(disabledColor);
        }
        // Reached only for the All and Cash cases, where Card's text is always greyed.
        cardButton.setTextColor(disabledColor);
    }
}
