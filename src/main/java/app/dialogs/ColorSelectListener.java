package app.dialogs;

import app.colorpicker.ColorEnvelope;
import app.listeners.ColorListener;

public final class ColorSelectListener implements ColorListener {
    public final CategoryEditDialog dialog;

    public ColorSelectListener(CategoryEditDialog outer) {
        this.dialog = outer;
    }

    @Override
    public final void onColorSelected(ColorEnvelope envelope) {
        int colorValue = envelope.color;
        this.dialog.colorButton.setColorFilter(colorValue);

        // Store the selected color on the dialog and mark it as changed
        this.dialog.colorValue = colorValue;
        this.dialog.changed = true;
    }
}
