/*
 * Plain holder for one country entry: a flag image id, its Locale and a selection flag, each set
 * and read only through the accessors.
 */
package com.selnoren.exnote.travel.data;

import java.util.Locale;

public class Country {

    private int mFlagImageID;
    private Locale mLocale;
    private boolean mSelected;

    public int getFlagImageID() {
        return mFlagImageID;
    }

    public void setFlagImageID(int mFlagImageID) {
        this.mFlagImageID = mFlagImageID;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public void setLocale(Locale mLocale) {
        this.mLocale = mLocale;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }
}
