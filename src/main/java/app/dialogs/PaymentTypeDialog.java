/*
 * Lets the user pick a currency and a payment type (none, cash or card) for a new budget. Every
 * button is handed to BudgetDialogClickListener, with actions 0 for currency, 1 for type, 2 for
 * cancel and 3 for OK. onCreate looks up the buttons, tags the type buttons 0 to 2 so the listener
 * can read the chosen type from the tag, and draws the initial selection. updateSelection recolors
 * the type buttons, and the OK handler later reads currency, selectedType and presenter to create
 * the budget.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import com.selnoren.exnote.travel.R;

import app.backup.CountryCurrency;
import app.export.BudgetOpener;

/**
 * activity, currency and presenter must be set before show(); onCreate and the OK handler read them
 * unchecked. selectedType: 0 none, 1 cash, 2 card.
 */
public final class PaymentTypeDialog extends Dialog {
    public Activity activity;
    public CountryCurrency currency;
    public Button cancelButton;
    public Button cardButton;
    public Button cashButton;
    public Button currencyButton;
    /**
     * Gives the OK handler the TravelBudgetsActivity whose realm and travelId the new budget uses.
     */
    public BudgetOpener presenter;
    public int selectedType;
    public Button noClassificationButton;
    public Button okButton;

    /**
     * Recolors the three type buttons so only index type gets the accent color. Skipped when type
     * equals selectedType unless forced, so callers must call it before updating selectedType. Any
     * value other than 1 or 2 highlights the no-classification button.
     */
    public void updateSelection(int type, boolean forced) {
        if (type != this.selectedType || forced) {
            int enabledColor = activity.getResources().getColor(R.color.colorSelnoren);
            int disabledColor = activity.getResources().getColor(R.color.colorTextDescription);
            Drawable[] noneDrawables = this.noClassificationButton.getCompoundDrawables();
            Drawable[] cashDrawables = this.cashButton.getCompoundDrawables();
            Drawable[] cardDrawables = this.cardButton.getCompoundDrawables();
            // Index 0 of getCompoundDrawables is the left drawable, so each type button needs one.
            // mutate() gives each button its own drawable state, so the color filter does not
            // reach other views that share the same resource.
            Drawable noneDrawable = noneDrawables[0].mutate();
            Drawable cashDrawable = cashDrawables[0].mutate();
            Drawable cardDrawable = cardDrawables[0].mutate();
            if (type == 1) {
                // SRC_IN paints the icon's shape in the filter color, so only the chosen type
                // shows the accent.
                noneDrawable.setColorFilter(new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN));
                cashDrawable.setColorFilter(new PorterDuffColorFilter(enabledColor, PorterDuff.Mode.SRC_IN));
                cardDrawable.setColorFilter(new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN));
                this.noClassificationButton.setTextColor(disabledColor);
                this.cashButton.setTextColor(enabledColor);
            } else if (type != 2) {
                noneDrawable.setColorFilter(new PorterDuffColorFilter(enabledColor, PorterDuff.Mode.SRC_IN));
                cashDrawable.setColorFilter(new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN));
                cardDrawable.setColorFilter(new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN));
                this.noClassificationButton.setTextColor(enabledColor);
                this.cashButton.setTextColor(disabledColor);
            } else {
                noneDrawable.setColorFilter(new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN));
                cashDrawable.setColorFilter(new PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN));
                cardDrawable.setColorFilter(new PorterDuffColorFilter(enabledColor, PorterDuff.Mode.SRC_IN));
                this.noClassificationButton.setTextColor(disabledColor);
                this.cashButton.setTextColor(disabledColor);
                this.cardButton.setTextColor(enabledColor);
                // The card branch sets all three text colors itself and returns, skipping the
                // shared card dimming below.
                return;
            }
            // Reached only for type 1 and the no-classification case, both of which leave the card
            // dimmed.
            this.cardButton.setTextColor(disabledColor);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.currencyButton = findViewById(R.id.btnCurrency);
        this.noClassificationButton = findViewById(R.id.btnNoClassification);
        this.cashButton = findViewById(R.id.btnCash);
        this.cardButton = findViewById(R.id.btnCard);
        this.cancelButton = findViewById(R.id.btnCancel);
        this.okButton = findViewById(R.id.btnOK);
        this.noClassificationButton.setTag(0);
        this.cashButton.setTag(1);
        this.cardButton.setTag(2);
        this.currencyButton.setOnClickListener(new BudgetDialogClickListener(this, 0));
        BudgetDialogClickListener selectionListener = new BudgetDialogClickListener(this, 1);
        this.noClassificationButton.setOnClickListener(selectionListener);
        this.cashButton.setOnClickListener(selectionListener);
        this.cardButton.setOnClickListener(selectionListener);
        this.cancelButton.setOnClickListener(new BudgetDialogClickListener(this, 2));
        this.okButton.setOnClickListener(new BudgetDialogClickListener(this, 3));
        this.currencyButton.setText(this.currency.currencyCode);
        // Forced so the colors are drawn even though type already equals selectedType; if the
        // caller left it unset, it is 0 and no classification is highlighted.
        updateSelection(this.selectedType, true);
    }

    public PaymentTypeDialog(Context context) {
        super(context);
    }
}
