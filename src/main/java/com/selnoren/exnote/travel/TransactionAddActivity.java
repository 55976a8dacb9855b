package com.selnoren.exnote.travel;

import android.widget.ImageView;
import android.widget.TextView;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Transaction;

import app.base.BaseActivity;
import app.dialogs.DateTimePickerDialog;
import app.travel.ui.CategoryAdapter;

/**
 * Adds or edits one expense (extras "transaction_id", "transaction_type", "new_transaction_mode",
 * "selected_budget_id"). For now only what its handlers reach; the form comes in Part 5.
 */
public class TransactionAddActivity extends BaseActivity {
    public DateTimePickerDialog dateTimeDialog;
    /** The expense being added or edited, and its budget. */
    public Transaction account;
    public Budget currentTransaction;
    public TextView dateText;
    public TextView budgetCodeText;
    public TextView budgetLabelText;
    public TextView amountCodeText;
    public ImageView flagImage;
    public CategoryAdapter categoryAdapter;
    /** The form's theme: true blue, false red (preference "add_expense_theme"). */
    public boolean blueTheme;
    public int transactionType;

    /** Colours the form for the theme and this transaction type (the form comes in Part 5). */
    public void applyTheme(int transactionType) {
        this.transactionType = transactionType;
    }

    /** After the custom exchange rate changed: the amounts are shown again. */
    public void updateExchangeRate() {
        refreshViews();
    }

    /** Shows the expense and its budget on the form (the form comes in Part 5). */
    public void refreshViews() {
    }
}
