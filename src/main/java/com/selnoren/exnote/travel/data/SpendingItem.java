/*
 * One row of a list that mixes spending entries with headers: mType holds TYPE_ITEM or
 * TYPE_HEADER, an item wraps a Spending and a header holds two strings. The setters accept any
 * combination, and nothing here checks that the filled fields match the type.
 */
package com.selnoren.exnote.travel.data;

public class SpendingItem {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    private int mType;
    private Spending mSpending;
    private String mHeaderString1;
    private String mHeaderString2;

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public Spending getSpending() {
        return mSpending;
    }

    public void setSpending(Spending mSpending) {
        this.mSpending = mSpending;
    }

    public String getHeaderString1() {
        return mHeaderString1;
    }

    public void setHeaderString1(String mHeaderString1) {
        this.mHeaderString1 = mHeaderString1;
    }

    public String getHeaderString2() {
        return mHeaderString2;
    }

    public void setHeaderString2(String mHeaderString2) {
        this.mHeaderString2 = mHeaderString2;
    }

}
