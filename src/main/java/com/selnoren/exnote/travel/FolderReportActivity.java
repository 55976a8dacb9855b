package com.selnoren.exnote.travel;

import java.util.ArrayList;

import com.selnoren.exnote.travel.model.Travel;

/**
 * The report by category of a folder's travels (extra "travelId" = the folder), in the folder's
 * home currency.
 */
public class FolderReportActivity extends TravelReportActivity {
    public static final int REQUEST_CODE = 6;

    @Override
    protected int getReportKind() {
        return 21;
    }

    /** The travels the report covers: the folder's. */
    @Override
    protected ArrayList<Travel> getReportTravels() {
        return new ArrayList<>(realm.where(Travel.class).equalTo("folderTravelId", travel.get_id())
                .equalTo("belongToFolder", Boolean.TRUE).findAll());
    }
}
