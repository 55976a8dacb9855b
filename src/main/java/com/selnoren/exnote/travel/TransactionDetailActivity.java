package com.selnoren.exnote.travel;

import app.base.BaseActivity;

/**
 * One expense (extra "transactionId"): the screen comes in Part 5.
 */
public class TransactionDetailActivity extends BaseActivity {
}
