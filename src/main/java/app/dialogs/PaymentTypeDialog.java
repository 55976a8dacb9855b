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
 * activity, budget and presenter must be set before show(); onCreate and the OK handler read them
 * unchecked. selectedType: 0 none, 1 cash, 2 card.
 */
public final class PaymentTypeDialog extends Dialog {
    public Activity activity;
    public CountryCurrency budget;
    public Button cancelButton;
    public Button cardButton;
    public Button cashButton;
    public Button currencyButton;
    public BudgetOpener presenter;
    public int selectedType;
    public Button noClassificationButton;
    public Button okButton;

    /**
     * Recolors the three type buttons so only index i gets the accent color. Skipped when i equals
     * selectedType unless z forces it, so callers must call it before updating selectedType. Any
     * value other than 1 or 2 highlights the no-classification button.
     */
    public void updateSelection(int i, boolean z) {
        if (i != this.selectedType || z) {
            Activity activity = this.activity;
            int color = activity.getResources().getColor(R.color.colorSelnoren);
            int color2 = activity.getResources().getColor(R.color.colorTextDescription);
            Drawable[] compoundDrawables = this.noClassificationButton.getCompoundDrawables();
            Drawable[] compoundDrawables2 = this.cashButton.getCompoundDrawables();
            Drawable[] compoundDrawables3 = this.cardButton.getCompoundDrawables();
            // mutate() keeps each color filter on this button's drawable instead of shared
            // resource state. Each button needs a left compound drawable, or this throws.
            Drawable drawable2 = compoundDrawables[0].mutate();
            Drawable drawable3 = compoundDrawables2[0].mutate();
            Drawable drawable4 = compoundDrawables3[0].mutate();
            if (i == 1) {
                drawable2.setColorFilter(new PorterDuffColorFilter(color2, PorterDuff.Mode.SRC_IN));
                drawable3.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                drawable4.setColorFilter(new PorterDuffColorFilter(color2, PorterDuff.Mode.SRC_IN));
                this.noClassificationButton.setTextColor(color2);
                this.cashButton.setTextColor(color);
            } else if (i != 2) {
                drawable2.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                drawable3.setColorFilter(new PorterDuffColorFilter(color2, PorterDuff.Mode.SRC_IN));
                drawable4.setColorFilter(new PorterDuffColorFilter(color2, PorterDuff.Mode.SRC_IN));
                this.noClassificationButton.setTextColor(color);
                this.cashButton.setTextColor(color2);
            } else {
                drawable2.setColorFilter(new PorterDuffColorFilter(color2, PorterDuff.Mode.SRC_IN));
                drawable3.setColorFilter(new PorterDuffColorFilter(color2, PorterDuff.Mode.SRC_IN));
                drawable4.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                this.noClassificationButton.setTextColor(color2);
                this.cashButton.setTextColor(color2);
                this.cardButton.setTextColor(color);
                // Returns early because the card text color is already set; the other branches
                // fall through to reset it below.
                return;
            }
            this.cardButton.setTextColor(color2);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.currencyButton = (Button) findViewById(R.id.btnCurrency);
        this.noClassificationButton = (Button) findViewById(R.id.btnNoClassification);
        this.cashButton = (Button) findViewById(R.id.btnCash);
        this.cardButton = (Button) findViewById(R.id.btnCard);
        this.cancelButton = (Button) findViewById(R.id.btnCancel);
        this.okButton = (Button) findViewById(R.id.btnOK);
        // These tags are the type indices read by the shared selection listener and by
        // updateSelection.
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
        this.currencyButton.setText(this.budget.currencyCode);
        // Forced, because selectedType already equals the index and would otherwise be skipped.
        updateSelection(this.selectedType, true);
    }

    public PaymentTypeDialog(Context context) {
        super(context);
    }
}
