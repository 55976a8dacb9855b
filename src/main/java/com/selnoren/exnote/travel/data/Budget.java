/*
 * Models one budget row of a travel and wraps DBHelper calls for it. Each static helper opens its
 * own DBHelper, makes exactly one call, closes it and returns the result, so no connection is held
 * between calls. The instance methods updateData and insertData pass the object itself. insertData
 * also keeps the new row number in no, so later updates address that row. The two Locale and value
 * pairs are plain fields with no logic here.
 */
package com.selnoren.exnote.travel.data;

import android.content.Context;

import com.selnoren.exnote.travel.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

public class Budget {
    private int no;
    private double budget;
    private int travelNo;

    /**
     * Paired with erBudgetValue below, as erHomeLocale is with erHomeValue; this class stores both
     * pairs as given and never converts between them.
     */
    private Locale erBudgetLocale;
    private double erBudgetValue;

    private Locale erHomeLocale;
    private double erHomeValue;

    public static ArrayList<Budget> getBudgets(Context context, int travel_no){
        DBHelper db = new DBHelper(context);
        ArrayList<Budget> result = db.getBudgets(travel_no);
        db.close();
        return result;
    }

    public static Budget getBudget(Context context, int budget_no){
        DBHelper db = new DBHelper(context);
        Budget result = db.getBudget(budget_no);
        db.close();
        return result;
    }

    public static void deleteBudget(Context context, int budget_no){
        DBHelper db = new DBHelper(context);
        // The first argument is the table name; Category, Spending and Travel make the same
        // deleteData call with their own table names.
        db.deleteData("budget", budget_no);
        db.close();
    }

    public static int getSpendingCountWithBudgetNo(Context context, int budget_no){
        DBHelper db = new DBHelper(context);
        int result = db.getSpendingCountWithBudgetNo(budget_no);
        db.close();
        return result;
    }

    public static int insertBudget(Context context, Budget b) {
        DBHelper db = new DBHelper(context);
        int no = db.insertBudget(b);
        db.close();
        return no;
    }

    public static boolean existBudgetLocale(Context context, int travel_no, String country_code) {
        DBHelper db = new DBHelper(context);
        boolean result = db.existBudgetLocale(travel_no, country_code);
        db.close();
        return result;
    }

    public void updateData(Context context){
        DBHelper db = new DBHelper(context);
        db.updateBudget(this);
        db.close();
    }

    public void insertData(Context context){
        // Unlike updateData, this goes through the static helper and overwrites no with the number
        // the insert returns, so afterwards the object carries the number of its new row.
        no = Budget.insertBudget(context, this);
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public int getTravelNo() {
        return travelNo;
    }

    public void setTravelNo(int travelNo) {
        this.travelNo = travelNo;
    }


    public Locale getErBudgetLocale() {
        return erBudgetLocale;
    }

    public void setErBudgetLocale(Locale erBudgetLocale) {
        this.erBudgetLocale = erBudgetLocale;
    }

    public double getErBudgetValue() {
        return erBudgetValue;
    }

    public void setErBudgetValue(double erBudgetValue) {
        this.erBudgetValue = erBudgetValue;
    }

    public Locale getErHomeLocale() {
        return erHomeLocale;
    }

    public void setErHomeLocale(Locale erHomeLocale) {
        this.erHomeLocale = erHomeLocale;
    }

    public double getErHomeValue() {
        return erHomeValue;
    }

    public void setErHomeValue(double erHomeValue) {
        this.erHomeValue = erHomeValue;
    }
}
