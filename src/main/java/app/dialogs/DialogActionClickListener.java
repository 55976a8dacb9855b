/*
 * Handles clicks on ExchangeRateDialog's buttons, with action choosing the role: 0 toggles the
 * custom-rate switch, 1 closes, and any other value confirms. The switch state lives in the
 * button's Integer tag, 1 for on and 0 for off, and the confirm branch reads it back from
 * dlg.onOffButton. Confirm reports through dlg.listener and dismisses only after the listener has
 * been called.
 */
package app.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.selnoren.exnote.travel.R;

public final class DialogActionClickListener implements View.OnClickListener {
    public final ExchangeRateDialog dialog;
    public final int action;

    public DialogActionClickListener(ExchangeRateDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ExchangeRateDialog dlg = this.dialog;

        switch (this.action) {
            case 0: {
                Button btn = (Button) v;
                // The tag must already hold an Integer. Any non-zero value counts as on, but the
                // write below always stores 0 or 1.
                int currentTag = (Integer) btn.getTag();
                boolean wasOn = currentTag != 0; // 0 = OFF, non-zero = ON
                // Toggle visual + internal state
                dlg.setOnOffState(!wasOn);
                btn.setTag(wasOn ? 0 : 1); // 0 = OFF, 1 = ON
                break;
            }
            case 1:
                dlg.dismiss();
                break;
            default: {
                // Only a tag of exactly 1 counts as on here, which matches what case 0 writes.
                int tag = (Integer) dlg.onOffButton.getTag();
                if (tag == 1) { // ON: pass the entered values
                    String value = dlg.valueInput.getText().toString();
                    String homeValue = dlg.valueInputHome.getText().toString();

                    // Everything except digits and dots is dropped, so "1,234.5" becomes "1234.5"
                    // and "-3" becomes "3".
                    value = value.replaceAll("[^0-9.]", "");
                    homeValue = homeValue.replaceAll("[^0-9.]", "");

                    double rate, homeRate;
                    try {
                        // Both fields must parse. A value with two dots such as "1.2.3" also
                        // throws, so the dialog stays open.
                        rate = Double.parseDouble(value);
                        homeRate = Double.parseDouble(homeValue);
                    } catch (NumberFormatException e) {
                        // An empty or "." field keeps the dialog open with a message.
                        Toast.makeText(dlg.getContext(), R.string.msg_enter_exchange_rate, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    dlg.listener.onAmountConfirmed(true, rate, homeRate);
                } else { // OFF
                    dlg.listener.onAmountConfirmed(false, 0.0, 0.0);
                }
                dlg.dismiss();
                break;
            }
        }
    }
}
