package com.selnoren.exnote.travel;

import app.base.BaseActivity;

/**
 * The expenses of one category in a report.
 */
public class ReportTransactionListActivity extends BaseActivity {
}
