package app.export;

import android.content.DialogInterface;
import android.text.Editable;

import com.google.android.material.textfield.TextInputEditText;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.SettingActivity;

import java.util.Objects;

import ui.Alerts;

/**
 * Kind 0 clears focus and calls f_2.P. Other kinds do the same after checking the typed code.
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
        com.bumptech.glide.f_2.P(settingActivity);
        return;
      default:
        Editable text = textInputEditText.getText();
        // A null Editable becomes a NullPointerException here.
        Objects.requireNonNull(text);
        // The input is trimmed and then compared exactly and case-sensitively with a fixed code. A
        // match calls f_2.g0 and refreshes the settings screen.
        if (text.toString().trim().equals("wGHcEyfX8QqYL")) {
          Alerts.alert(settingActivity, settingActivity.getString(R.string.success)).show();
          com.bumptech.glide.f_2.g0(settingActivity);
          settingActivity.refresh();
        } else {
          Alerts.alert(settingActivity, settingActivity.getString(R.string.failure)).show();
        }
        // Focus is cleared on both outcomes.
        textInputEditText.clearFocus();
        com.bumptech.glide.f_2.P(settingActivity);
        return;
    }
  }
}
