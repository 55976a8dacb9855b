/*
 * Handles the OK button of the colour picker that CategoryEditDialog opens. It tints that dialog's
 * colour button with the chosen colour, stores the colour in colorValue and sets changed, so Done
 * saves the colour even when the name is unchanged.
 */
package app.dialogs;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public final class ColorSelectListener implements ColorEnvelopeListener {
    public final CategoryEditDialog dialog;

    public ColorSelectListener(CategoryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
        int colorValue = envelope.getColor();
        this.dialog.colorButton.setColorFilter(colorValue);

        // Store the selected color on the dialog and mark it as changed
        this.dialog.colorValue = colorValue;
        this.dialog.changed = true;
    }
}
