package com.selnoren.exnote.travel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Tells a free user that more budgets need Pro. Its one button runs the close listener; it unlocks nothing.
 */
public class ProPurchaseDialog extends Dialog {

    private View.OnClickListener mCloseListener;

    public ProPurchaseDialog(Context context, View.OnClickListener closeButtonListener) {
        super(context);

        mCloseListener = closeButtonListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pro_purchase);

        Button btnClose = (Button) findViewById(R.id.btnCloseDialog);
        btnClose.setOnClickListener(mCloseListener);
    }
}
