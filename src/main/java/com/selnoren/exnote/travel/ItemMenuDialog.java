/*
 * Shows a title-less dialog with one item's name and spending amount, plus edit and delete buttons
 * that both go to a single caller-supplied listener. Both buttons carry the item's position as an
 * Integer tag, so the listener tells them apart by view id and finds the item through getTag. The
 * close button only dismisses.
 */
package com.selnoren.exnote.travel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class ItemMenuDialog extends Dialog {
    private Context mContext = null;

    private int mItemPosition;
    private String mItemName;
    private String mSpendingMoney;

    private TextView mItemNameTextView;
    private TextView mSpendingMoneyTextView;

    private View.OnClickListener mClickListener;


    public ItemMenuDialog(Context context, int itemPosition, String itemName, String spendingMoney, View.OnClickListener clicklistener) {
        super(context);
        // Feature requests must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_item_menu);

        // A transparent window background lets only the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Touches outside the dialog are ignored, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        mContext = context;
        mClickListener = clicklistener;

        mItemPosition = itemPosition;
        mItemName = itemName;
        mSpendingMoney = spendingMoney;

        Button editButton = (Button)findViewById(R.id.button_edit_item);
        Button deleteButton = (Button)findViewById(R.id.button_delete_item);

        editButton.setOnClickListener(mClickListener);
        deleteButton.setOnClickListener(mClickListener);

        editButton.setTag(Integer.valueOf(mItemPosition));
        deleteButton.setTag(Integer.valueOf(mItemPosition));


        Button close = (Button)findViewById(R.id.button_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The views must be looked up before componentSetValue writes the name and amount into
        // them.
        initComponent();
        componentSetValue();

    }

    private void initComponent() {
        mItemNameTextView = (TextView)findViewById(R.id.textview_itemname);
        mSpendingMoneyTextView = (TextView)findViewById(R.id.textview_spendingmoney);
    }

    private void componentSetValue() {
        mItemNameTextView.setText(mItemName);
        mSpendingMoneyTextView.setText(mSpendingMoney);
    }


    @Override
    public void show() {

        super.show();

    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
