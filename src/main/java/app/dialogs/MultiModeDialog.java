/*
 * One dialog class serves four screens, picked by which constructor runs and kept in mode: 0 lists
 * backup-file options, 1 is a password-reset request form, 2 is a loading indicator and 3 shows
 * the signed-in user's profile. The untyped host and view fields change meaning per mode. In modes
 * 1 and 3, onCreate reassigns view to a widget before refreshContent casts it. Button clicks go to
 * OptionClickListener, ResetPasswordClickListener or DialogButtonClickListener, each given this
 * dialog and an action number.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnoren.exnote.travel.BackupRestoreActivity;
import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.MainActivity;
import com.selnoren.exnote.travel.R;

import app.base.BaseActivity;
import app.category.CategoryEditHost;
import app.travel.ui.ActivityRef;
import app.shape.TravelDbUtils;

import io.realm.mongodb.User;

public final class MultiModeDialog extends Dialog {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Mode 0: the CategoryEditHost that receives option tags; mode 1: the activity; mode 2: the
     * message TextView; mode 3: the ActivityRef.
     */
    public final Object host;
    public final int mode;
    /**
     * Mode 0: the title string until onCreate shows it; modes 1 and 3: the email field or user ID
     * text set in onCreate; mode 2: the progress bar.
     */
    public Object view;

    public MultiModeDialog(BackupRestoreActivity backupRestoreActivity, String title, CategoryEditHost editHost) {
        super(backupRestoreActivity);
        this.mode = 0;
        this.host = editHost;
        this.view = title;
        // Android requires window features to be requested before setContentView, so this order
        // must hold.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_backupfile_option);
        // The window fills the screen with no default background.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public MultiModeDialog(BaseActivity baseActivity) {
        super(baseActivity);
        this.mode = 1;
        this.host = baseActivity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_password);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public MultiModeDialog(MainActivity mainActivity, ActivityRef profileHost) {
        super(mainActivity);
        this.mode = 3;
        this.host = profileHost;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_profile);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Unlike the other modes, the layout is set and the message and progress views are looked up
     * at construction. setCancelable(false) stops both back presses and outside touches from
     * cancelling it.
     */
    public MultiModeDialog(Context context) {
        super(context);
        this.mode = 2;
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        this.host = findViewById(R.id.txtv_message);
        this.view = findViewById(R.id.progressBar);
    }

    /**
     * Fills the dialog from the Realm app's current user. Mode 1 puts the user's email into the
     * email field, or, with nobody signed in, the saved login id if one exists, and then sets the
     * forgot-password title and description. Every other mode shows the email in the view
     * TextView, or dismisses the dialog when nobody is signed in.
     */
    public final void refreshContent() {
        switch (this.mode) {
            case 1:
                User currentUser = TravelDbUtils.realmApp.currentUser();
                if (currentUser == null) {
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(Common.getAppContext());
                    String savedLoginId = defaultSharedPreferences.getString("saved_login_id", null);
                    if (!TextUtils.isEmpty(savedLoginId)) {
                        ((EditText) this.view).setText(savedLoginId);
                    }
                } else {
                    ((EditText) this.view).setText(currentUser.getProfile().getEmail());
                }
                ((TextView) findViewById(R.id.txtvTitle)).setText(R.string.btn_forgot_password);
                ((TextView) findViewById(R.id.txtvDesc)).setText(R.string.desc_forgot_password);
                return;
            default:
                User user = TravelDbUtils.realmApp.currentUser();
                if (user == null) {
                    dismiss();
                    return;
                } else {
                    ((TextView) this.view).setText(user.getProfile().getEmail());
                    return;
                }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        switch (this.mode) {
            case 0:
                super.onCreate(bundle);
                ((TextView) findViewById(R.id.txtvTitle)).setText((String) this.view);
                Button importMergeButton = findViewById(R.id.btnImportMerge);
                Button restoreButton = findViewById(R.id.btnRestore);
                Button exportButton = findViewById(R.id.btnExport);
                Button deleteButton = findViewById(R.id.btnDelete);
                // The import-merge option is hidden but still tagged and wired.
                importMergeButton.setVisibility(View.GONE);
                // Tags 1 to 4 reach the host's onOptionSelected through OptionClickListener action
                // 0; Cancel uses action 1, which only dismisses.
                importMergeButton.setTag(1);
                restoreButton.setTag(2);
                exportButton.setTag(3);
                deleteButton.setTag(4);
                OptionClickListener optionListener = new OptionClickListener(this, 0);
                importMergeButton.setOnClickListener(optionListener);
                restoreButton.setOnClickListener(optionListener);
                exportButton.setOnClickListener(optionListener);
                deleteButton.setOnClickListener(optionListener);
                ((Button) findViewById(R.id.btnCancel)).setOnClickListener(new OptionClickListener(this, 1));
                return;
            case 1:
                super.onCreate(bundle);
                // view must become the EditText before refreshContent casts it.
                this.view = findViewById(R.id.editTextEmail);
                Button requestButton = findViewById(R.id.btnRequest);
                Button closeButton = findViewById(R.id.btnClose);
                requestButton.setOnClickListener(new ResetPasswordClickListener(this, 0));
                closeButton.setOnClickListener(new ResetPasswordClickListener(this, 1));
                refreshContent();
                return;
            case 2:
                // Mode 2 already set its layout and views in the constructor.
                super.onCreate(bundle);
                return;
            default:
                super.onCreate(bundle);
                Button changePasswordButton = findViewById(R.id.btnChangePassword);
                Button logoutButton = findViewById(R.id.btnLogout);
                this.view = findViewById(R.id.txtvUserID);
                Button profileCloseButton = findViewById(R.id.btnClose);
                changePasswordButton.setOnClickListener(new DialogButtonClickListener(this, 0));
                logoutButton.setOnClickListener(new DialogButtonClickListener(this, 1));
                profileCloseButton.setOnClickListener(new DialogButtonClickListener(this, 2));
                refreshContent();
                return;
        }
    }
}
