package com.selnoren.exnote.travel;

import java.util.ArrayList;

import app.backup.CountryCurrency;
import app.base.BaseActivity;

/**
 * Picks a travel's countries from a list with check boxes; the ticked codes are kept in order.
 */
public class TPCountryPickerActivity extends BaseActivity {
    public final ArrayList<CountryCurrency> countries = new ArrayList<>();
    private final ArrayList<String> checkedCodes = new ArrayList<>();

    public void onCountryChecked(String code, int position, boolean checked) {
        checkedCodes.remove(code);
        if (checked) {
            checkedCodes.add(code);
        }
    }
}
