/*
 * Models one travel and wraps DBHelper calls to create, list, read, update and delete travels.
 * Each static helper opens its own DBHelper for one call and closes it. A stored travel is created
 * from its title alone, and the other fields reach the database only through updateData. Dates,
 * locales, photo settings and convertedSumValue are plain fields with no logic here.
 */
package com.selnoren.exnote.travel.data;

import android.content.Context;

import com.selnoren.exnote.travel.DBHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Travel {
    private int no;
    private String title;
    private Date regDate;
    private Date fromDate;
    private Date toDate;
    private Locale destinationCountryLocale;
    private Locale baseCurrencyLocale;
    private boolean useCustomPhoto;
    private String photoFileName;
    /**
     * Holds only what callers set; nothing in this class computes it.
     */
    private double convertedSumValue;

    public Travel() {
    }

    /**
     * Inserts a row with the given title through addNewTravel and keeps only the returned number.
     * The title field on this object stays null until setTitle is called.
     */
    public Travel(Context context, String title) {
        no = Travel.addNewTravel(context, title);
    }

    public static int addNewTravel(Context context, String title){
        DBHelper db = new DBHelper(context);
        int id = db.addNewTravel(title);
        db.close();
        return id;
    }

    public static ArrayList<Travel> getTravels(Context context){
        DBHelper db = new DBHelper(context);
        ArrayList<Travel> result = db.getTravels();
        db.close();
        return result;
    }

    public static Travel getTravel(Context context, int travel_no){
        DBHelper db = new DBHelper(context);
        Travel result = db.getTravel(travel_no);
        db.close();
        return result;
    }

    public static void deleteTravel(Context context, int travel_no){
        DBHelper db = new DBHelper(context);
        // Deletes by the table name travel and the number, the same call the other data classes
        // make with their own table names.
        db.deleteData("travel", travel_no);
        db.close();
    }

    public void updateData(Context context){
        DBHelper db = new DBHelper(context);
        // Sends the whole object, so fields still at their defaults are passed along as they are.
        db.updateTravel(this);
        db.close();
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Locale getDestinationCountryLocale() {
        return destinationCountryLocale;
    }

    public void setDestinationCountryLocale(Locale destinationCountryLocale) {
        this.destinationCountryLocale = destinationCountryLocale;
    }

    public boolean isUseCustomPhoto() {
        return useCustomPhoto;
    }

    public void setUseCustomPhoto(boolean useCustomPhoto) {
        this.useCustomPhoto = useCustomPhoto;
    }

    public String getPhotoFileName() {
        return photoFileName;
    }

    public void setPhotoFileName(String photoFileName) {
        this.photoFileName = photoFileName;
    }

    public Locale getBaseCurrencyLocale() {
        return baseCurrencyLocale;
    }

    public void setBaseCurrencyLocale(Locale baseCurrencyLocale) {
        this.baseCurrencyLocale = baseCurrencyLocale;
    }

    public double getConvertedSumValue() {
        return convertedSumValue;
    }

    public void setConvertedSumValue(double convertedSumValue) {
        this.convertedSumValue = convertedSumValue;
    }
}
