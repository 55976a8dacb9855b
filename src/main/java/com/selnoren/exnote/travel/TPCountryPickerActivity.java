package com.selnoren.exnote.travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.backup.CountryCurrency;
import app.base.BaseActivity;
import app.category.CategoryEditHost;
import app.travel.ui.CountryAndReportAdapter;
import app.travel.ui.ItemAdapter;

/**
 * Picks countries from a list with check boxes; the ticked codes are kept in order and shown as a
 * strip of flags (a tap on one scrolls the list to it). With "multiple_select" Done answers them as
 * "country_codes"; otherwise the first tick answers its code as "country_code" (the extra
 * "country_code" is the current one, listed first).
 */
public class TPCountryPickerActivity extends BaseActivity {
    public final ArrayList<CountryCurrency> countries = new ArrayList<>();
    private final ArrayList<String> checkedCodes = new ArrayList<>();
    private boolean multipleSelect;
    private ItemAdapter flagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multipleSelect = getIntent().getBooleanExtra("multiple_select", false);
        String current = getIntent().getStringExtra("country_code");
        if (current != null && current.length() > 0) {
            checkedCodes.add(current.toUpperCase());
        }
        countries.addAll(CountryCurrency.buildCountryList(new ArrayList<>(checkedCodes)));
        setContentView(R.layout.activity_country_picker);

        RecyclerView countryList = findViewById(R.id.recyclerView);
        countryList.setLayoutManager(new LinearLayoutManager(this));
        countryList.setAdapter(new CountryAndReportAdapter(this, countries, checkedCodes, this));
        flagAdapter = new ItemAdapter(this, checkedCodes, new CategoryEditHost(this, countryList, 5), 5);
        RecyclerView flagList = findViewById(R.id.flagRecyclerView);
        flagList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        flagList.setAdapter(flagAdapter);
        View done = findViewById(R.id.btnDone);
        done.setVisibility(multipleSelect ? View.VISIBLE : View.GONE);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("country_codes", checkedCodes));
            finish();
        });
    }

    public void onCountryChecked(String code, int position, boolean checked) {
        checkedCodes.remove(code);
        if (checked) {
            checkedCodes.add(code);
        }
        flagAdapter.notifyDataSetChanged();
        if (checked && !multipleSelect) {
            setResult(RESULT_OK, new Intent().putExtra("country_code", code));
            finish();
        }
    }
}
