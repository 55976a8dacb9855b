/*
 * Button handler for dialogs on the budgets screen, chosen by a mode fixed at construction. Mode 0
 * adds nothing beyond the button's own close, and any other mode opens the store screen.
 */
package app.export;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.selnoren.exnote.travel.StoreActivity;
import com.selnoren.exnote.travel.TravelBudgetsActivity;

public final class BudgetsDialogListener implements DialogInterface.OnClickListener {

    public final TravelBudgetsActivity activity;
    public final int mode;

    public BudgetsDialogListener(TravelBudgetsActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> {
                // do nothing
            }
            default -> {
                // The activity serves as the Context both for building the intent and for starting
                // it.
                Context context = activity;
                Intent intent = new Intent(context, StoreActivity.class);
                context.startActivity(intent);
            }
        }
    }
}
