/*
 * Settings screen that wires each row to a dialog or another screen and shows the current home
 * currency, pro state and account. One SettingsCallbacks built with this activity receives the
 * currency and theme picks and the billing connection's events. Store and log-out confirmations
 * share SettingDialogClickListener, told apart by an int, and the gift code dialog hands its text
 * field to SettingsDialogClickListener. refresh reads every shown value afresh and is public, so
 * it can be called again at any time. The billing client is connected in onCreate and ended in
 * onDestroy.
 */
package com.selnoren.exnote.travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.textfield.TextInputEditText;

import app.base.BaseActivity;
import app.dialogs.CurrencyPickerDialog;
import app.dialogs.ThemeSettingDialog;
import app.export.SettingDialogClickListener;
import app.export.SettingsCallbacks;
import app.export.SettingsDialogClickListener;
import app.shape.TravelDbUtils;

import io.realm.mongodb.User;

/**
 * The settings: home currency, the add-expense screen's colours, categories, backup and restore,
 * gift code, the store and log-out. The main screen reopens its Realm when this one returns.
 */
public class SettingActivity extends BaseActivity {
    public TextView homeCurrencyText;
    /**
     * Only connected and disconnected here; the purchase listener given below ignores every
     * update.
     */
    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        homeCurrencyText = findViewById(R.id.txtvHomeCurrency);
        SettingsCallbacks callbacks = new SettingsCallbacks(this);

        // The picker starts at the stored home currency and reports the choice to callbacks.
        findViewById(R.id.btnHomeCurrency).setOnClickListener(v -> new CurrencyPickerDialog(this, Common.getHomeCurrency(this), callbacks).show());
        findViewById(R.id.btnTheme).setOnClickListener(v -> new ThemeSettingDialog(this, callbacks).show());
        findViewById(R.id.btnCategory).setOnClickListener(v -> startActivity(new Intent(this, CategorySettingActivity.class)));
        findViewById(R.id.btnBackup).setOnClickListener(v -> startActivity(new Intent(this, BackupRestoreActivity.class)));
        findViewById(R.id.btnGiftCode).setOnClickListener(v -> showGiftCodeDialog());
        // The int tells the shared listener which button was pressed: 0 for Cancel in both
        // dialogs, 1 for the store button here and 2 for log-out below.
        findViewById(R.id.btnStore).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.msg_store_prompt)
                .setNegativeButton(R.string.cancel, new SettingDialogClickListener(this, 0))
                .setPositiveButton(R.string.store, new SettingDialogClickListener(this, 1))
                .show());
        findViewById(R.id.btnLogout).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.msg_confirm_logout)
                .setNegativeButton(R.string.cancel, new SettingDialogClickListener(this, 0))
                .setPositiveButton(R.string.logout, new SettingDialogClickListener(this, 2))
                .show());

        // Play Billing's builder needs a purchases listener and enablePendingPurchases before
        // build, so an empty listener is supplied.
        billingClient = BillingClient.newBuilder(this).setListener((result, purchases) -> { })
                .enablePendingPurchases().build();
        // The connection's setup and disconnect events go to callbacks, not to this activity.
        billingClient.startConnection(callbacks);
        // refresh runs here once; it is not called from onResume.
        refresh();
    }

    @Override
    protected void onDestroy() {
        billingClient.endConnection();
        super.onDestroy();
    }

    /** Shows the home currency, the pro state and the account. */
    public void refresh() {
        homeCurrencyText.setText(Common.getHomeCurrency(this).currencyCode);
        // A pro user sees the pro label, while the store and gift code buttons are hidden;
        // everyone else sees the reverse.
        boolean pro = Common.isProUpgrade(this);
        findViewById(R.id.txtvPro).setVisibility(pro ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnStore).setVisibility(pro ? View.GONE : View.VISIBLE);
        findViewById(R.id.btnGiftCode).setVisibility(pro ? View.GONE : View.VISIBLE);
        // With no logged-in user the account text is empty and log-out is hidden.
        User user = TravelDbUtils.realmApp.currentUser();
        ((TextView) findViewById(R.id.txtvAccount)).setText(user == null ? "" : user.getProfile().getEmail());
        findViewById(R.id.btnLogout).setVisibility(user == null ? View.GONE : View.VISIBLE);
    }

    private void showGiftCodeDialog() {
        // The same field is passed to both button listeners, so OK can read the typed code.
        TextInputEditText input = new TextInputEditText(this);
        input.setHint(R.string.gift_code);
        new AlertDialog.Builder(this)
                .setTitle(R.string.gift_code)
                .setView(input)
                .setNegativeButton(R.string.cancel, new SettingsDialogClickListener(this, input, 0))
                .setPositiveButton(R.string.ok, new SettingsDialogClickListener(this, input, 1))
                .show();
    }
}
