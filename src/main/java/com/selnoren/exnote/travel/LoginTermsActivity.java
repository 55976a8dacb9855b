package com.selnoren.exnote.travel;

import android.os.Bundle;

import app.base.BaseActivity;

/**
 * The terms of use shown before a Korean-language sign-up: agreeing returns RESULT_OK, and the
 * sign-up goes on.
 */
public class LoginTermsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_terms);
        findViewById(R.id.btnAgree).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.btnCancel).setOnClickListener(v -> finish());
    }
}
