/*
 * Index 0 is shared by the three payment buttons; any other index just closes the dialog.
 */
package app.dialogs;

import android.view.View;

public final class PaymentOptionClickListener implements View.OnClickListener {
    public final PaymentOptionDialog dialog;
    public final int index;

    public PaymentOptionClickListener(PaymentOptionDialog dialog, int index){
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v){
        switch(this.index){
            case 0:{
                // The option comes from the tapped view's tag: 0 for all, 1 for cash, 2 for card.
                int selectedOption = (Integer) v.getTag();
                // Called before the field is updated: if selectedOption were set first,
                // updateSelection would see no change and return without repainting.
                this.dialog.updateSelection(selectedOption, false);
                this.dialog.selectedOption = selectedOption;
                this.dialog.listener.onOptionSelected(selectedOption);
                this.dialog.dismiss();
                break;
            }
            default:{
                this.dialog.dismiss();
                break;
            }
        }
    }
}
