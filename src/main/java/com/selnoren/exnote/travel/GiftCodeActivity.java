/*
 * Screen where the user enters a gift code to unlock the pro upgrade. The save button runs
 * checkGiftCode, which trims the input and shows a hint toast near the top when it is empty or
 * shorter than four characters. A code matching the fixed value, compared in upper case, stores
 * the upgrade flag through Common, returns RESULT_OK to the caller and closes the screen; any
 * other code changes nothing.
 */
package com.selnoren.exnote.travel;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class GiftCodeActivity extends AppCompatActivity implements View.OnClickListener {

    ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_code);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        ImageView imgv = new ImageView(this);
        imgv.setImageResource(R.drawable.img_logo_title);
        imgv.setScaleType(ImageView.ScaleType.CENTER);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);

        Button btnSave = (Button) findViewById(R.id.btnGiftCodeSave);
        btnSave.setOnClickListener(this);
    }

    /**
     * The close icon in the action bar behaves like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnGiftCodeSave) {
            checkGiftCode();
        }
    }

    private void checkGiftCode() {
        EditText textField = (EditText) findViewById(R.id.txtGiftCode);
        String code = textField.getText().toString().trim();
        if (!code.isEmpty()) {
            // The four-character minimum turns away short input before the comparison.
            if (code.length() < 4) {
                Toast tst = Toast.makeText(GiftCodeActivity.this, getApplicationContext().getString(R.string.text_input_correct_gift_code), Toast.LENGTH_SHORT);
                tst.setGravity(Gravity.TOP, 0, 100);
                tst.show();
            } else  {
                // Upper-casing the trimmed text makes the check ignore letter case and surrounding
                // spaces.
                if (code.toUpperCase().equals("DOOL7472")) {
                    Toast tst = Toast.makeText(GiftCodeActivity.this, "Hi, AB!", Toast.LENGTH_SHORT);
                    tst.setGravity(Gravity.TOP, 0, 100);
                    tst.show();

                    // The flag is stored before finish, so the caller sees the upgrade when it
                    // handles RESULT_OK.
                    Common.setProUpgrade(getApplicationContext(), true);

                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else {
            Toast tst = Toast.makeText(GiftCodeActivity.this, getApplicationContext().getString(R.string.text_input_correct_gift_code), Toast.LENGTH_SHORT);
            tst.setGravity(Gravity.TOP, 0, 100);
            tst.show();
        }
    }
}
