package com.selnoren.exnote.travel.data;

import java.util.Date;

/**
 * One tab of the day list: either "all days" or one day of a travel.
 */
public class Day {
    private boolean mAll;
    private Date mDate;

    public Day(boolean all, Date date) {
        mAll = all;
        mDate = date;
    }

    public boolean isAll() {
        return mAll;
    }

    public Date getDate() {
        return mDate;
    }
}
