package com.selnoren.exnote.travel;

import java.util.ArrayList;

import com.selnoren.exnote.travel.model.Travel;

import app.backup.RateItem;
import app.base.BaseActivity;

/**
 * The report by category of one travel.
 */
public class TravelReportActivity extends BaseActivity {
    public static final int REQUEST_CODE = 7;
    public final ArrayList<RateItem> categoryItems = new ArrayList<>();
    public Travel travel;
}
