/*
 * Full-screen translucent dialog that asks for a travel title, with a close button and an add
 * button wired to listeners from the caller. The constructor stores the listeners, and onCreate
 * attaches them to the buttons, so setting a listener after onCreate does not reach the buttons.
 * The title field takes focus and the keyboard is kept open; the caller reads the text through
 * getTitle.
 */
package com.selnoren.exnote.travel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class DialogAddTravel extends Dialog {

    private View.OnClickListener mAddListener;
    private View.OnClickListener mCloseListener;


    public DialogAddTravel(Context context, View.OnClickListener closeButtonListener,
                           View.OnClickListener addButtonListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        setAddListener(addButtonListener);
        setCloseListener(closeButtonListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // Dims the activity behind the dialog at 30 percent.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.3f;
        getWindow().setAttributes(lpWindow);
        // Keeps the soft keyboard showing while the dialog is up, ready for the title.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.dialog_add_travel);

        Button btnClose = (Button) findViewById(R.id.btnCloseDialog);
        Button btnAddTravel = (Button) findViewById(R.id.btnAddTravel);

        btnClose.setOnClickListener(mCloseListener);
        btnAddTravel.setOnClickListener(mAddListener);

        EditText txtTitle = (EditText) findViewById(R.id.txtTravelTitle);
        txtTitle.requestFocus();
    }

    /**
     * Looks the field up on each call, so it works only after onCreate has set the content view;
     * empty input returns an empty string.
     */
    public String getTitle() {
        EditText txtTitle = (EditText) findViewById(R.id.txtTravelTitle);
        return txtTitle.getText().toString();
    }

    public View.OnClickListener getCloseListener() {
        return mCloseListener;
    }

    public void setCloseListener(View.OnClickListener mCloseListener) {
        this.mCloseListener = mCloseListener;
    }

    public View.OnClickListener getAddListener() {
        return mAddListener;
    }

    public void setAddListener(View.OnClickListener mAddListener) {
        this.mAddListener = mAddListener;
    }
}
