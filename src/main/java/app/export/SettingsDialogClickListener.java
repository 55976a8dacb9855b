package app.export;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.SettingActivity;

import java.util.Objects;

/**
 * Kind 0 clears focus and hides the keyboard. Other kinds do the same after checking the typed code.
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final SettingActivity activity;
  public final TextInputEditText input;

  public SettingsDialogClickListener(SettingActivity settingActivity, TextInputEditText textInputEditText, int kind) {
    this.kind = kind;
    this.activity = settingActivity;
    this.input = textInputEditText;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    int kind = this.kind;
    SettingActivity settingActivity = this.activity;
    TextInputEditText textInputEditText = this.input;
    switch (kind) {
      case 0:
        textInputEditText.clearFocus();
        Common.hideKeyboard(settingActivity);
        return;
      default:
        Editable text = textInputEditText.getText();
        // A null Editable becomes a NullPointerException here.
        Objects.requireNonNull(text);
        // The input is trimmed and then compared exactly and case-sensitively with a fixed code. A
        // match turns on pro and refreshes the settings screen.
        if (text.toString().trim().equals("wGHcEyfX8QqYL")) {
          Toast.makeText(settingActivity, settingActivity.getString(R.string.success), Toast.LENGTH_SHORT).show();
          Common.setProUpgrade(settingActivity, true);
          settingActivity.refresh();
        } else {
          Toast.makeText(settingActivity, settingActivity.getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }
        // Focus is cleared on both outcomes.
        textInputEditText.clearFocus();
        Common.hideKeyboard(settingActivity);
        return;
    }
  }
}
