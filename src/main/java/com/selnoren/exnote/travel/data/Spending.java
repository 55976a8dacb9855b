/*
 * Models one spending or income entry of a travel and wraps DBHelper calls for it. Static helpers
 * open a DBHelper, make one call and close it. The list queries filter by travel and by date,
 * category or preparation cost, together with a spending type, and two helpers return sums keyed
 * by budget number. Creating a record takes two steps: addNew inserts a row from travel number and
 * date only, then updateData writes every other field. The partial update methods send no with a
 * single value each, so no must already hold a stored row number.
 */
package com.selnoren.exnote.travel.data;

import android.content.Context;

import com.selnoren.exnote.travel.DBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class Spending {
    /**
     * Values for spendingType; the list queries and the sum helpers also take a type argument.
     */
    public static final int SPENDING_TYPE_CASH = 0;
    public static final int SPENDING_TYPE_CARD = 1;

    private int no;
    private int travelNo;
    private Date regDate;
    private Date spendingDate;
    private double spendingMoney;
    private String itemName;
    private int categoryNo;
    /**
     * Kept alongside categoryNo, as budget is kept alongside budgetNo; nothing in this class keeps
     * each object and its number in step.
     */
    private Category category;
    private String photoFilename;
    private int budgetNo;
    private Budget budget;
    private int spendingType;
    private String note;
    private boolean isIncome;
    private String timezone;
    private String expression;
    private boolean isPreparationCost;


    public Spending() {
    }

    /**
     * Inserts a row right away through addNew and keeps its number, then sets only travel number
     * and date on this object. The remaining fields keep their defaults until they are set and
     * written with updateData.
     */
    public Spending(Context context, int travel_no, Date spending_date) {
        no = Spending.addNew(context, travel_no, spending_date);
        this.setTravelNo(travel_no);
        this.setSpendingDate(spending_date);
    }



    public static int addNew(Context context, int travel_no, Date spending_date) {
        DBHelper db = new DBHelper(context);
        int id = db.addNewSpending(travel_no, spending_date);
        db.close();
        return id;
    }

    public static ArrayList<Spending> getSpendings(Context context, int travel_no, Date spending_date, int spendingType) {
        DBHelper db = new DBHelper(context);
        ArrayList<Spending> result = db.getSpendings(travel_no, spending_date, spendingType);
        db.close();
        return result;
    }

    public static ArrayList<Spending> getSpendings(Context context, int travel_no, int spendingType, boolean isASC) {
        DBHelper db = new DBHelper(context);
        ArrayList<Spending> result = db.getSpendings(travel_no, spendingType, isASC);
        db.close();
        return result;
    }

    public static ArrayList<Spending> getPreparationSpendings(Context context, int travel_no, int spendingType, boolean isASC) {
        DBHelper db = new DBHelper(context);
        ArrayList<Spending> result = db.getPreparationSpendings(travel_no, spendingType, isASC);
        db.close();
        return result;
    }

    public static ArrayList<Spending> getSpendings(Context context, int travel_no, int categoryNo, int spendingType, boolean isASC) {
        DBHelper db = new DBHelper(context);
        ArrayList<Spending> result = db.getSpendings(travel_no, categoryNo, spendingType, isASC);
        db.close();
        return result;
    }

    public static Spending getSpending(Context context, int no) {
        DBHelper db = new DBHelper(context);
        Spending result = db.getSpending(no);
        db.close();
        return result;
    }

    /**
     * Limited to the given date, while the next method takes a to_date instead. Both return a map
     * from budget number to a summed amount.
     */
    public static Map<Integer, Double> getSumSpendingGroupedByBudgetNoWithDate(Context context, int travel_no, Date spending_date, int calc_spending_type, boolean calc_income) {
        DBHelper db = new DBHelper(context);
        Map<Integer, Double> result = db.getSumSpendingGroupedByBudgetNoWithDate(travel_no, spending_date, calc_spending_type, calc_income);
        db.close();
        return result;
    }

    public static Map<Integer, Double> getSumSpendingGroupedByBudgetNo(Context context, int travel_no, Date to_date, int calc_spending_type, boolean calc_income) {
        DBHelper db = new DBHelper(context);
        Map<Integer, Double> result = db.getSumSpendingGroupedByBudgetNo(travel_no, to_date, calc_spending_type, calc_income);
        db.close();
        return result;
    }

    public static void deleteSpending(Context context, int no) {
        DBHelper db = new DBHelper(context);
        db.deleteData("spending", no);
        db.close();
    }

    public static ArrayList<String> getSpendingPhotoFilenames(Context context) {
        DBHelper db = new DBHelper(context);
        ArrayList<String> result = db.getSpendingPhotoFilenames();
        db.close();
        return result;
    }

    public void insertData(Context context) {
        // Inserts first to get a row number, then updateData writes the remaining fields to that
        // row; without the second call only the travel number and date would be sent.
        no = Spending.addNew(context, getTravelNo(), getSpendingDate());
        this.updateData(context);
    }

    public void updateData(Context context) {
        // A null or empty timezone is replaced by the default zone id, such as Europe/Paris,
        // before writing, so every write through this method carries a zone id.
        if(getTimezone() == null || getTimezone().equals("")){
            setTimezone(TimeZone.getDefault().getID());
        }
        DBHelper db = new DBHelper(context);
        db.updateSpending(this);
        db.close();
    }

    public void updatePreparationCostData(Context context) {
        DBHelper db = new DBHelper(context);
        // Sends only no and the preparation-cost flag, so other changed fields on this object are
        // not passed along.
        db.updateSpendingPreparationCost(this.getNo(), this.isPreparationCost());
        db.close();
    }

    public void updateNoteData(Context context) {
        DBHelper db = new DBHelper(context);
        // Like the preparation-cost update, this passes only no and the note.
        db.updateSpendingNote(this.getNo(), this.getNote());
        db.close();
    }

    public void updatePhotoData(Context context) {
        DBHelper db = new DBHelper(context);
        // Passes only no and the photo filename, not the derived thumbnail name.
        db.updateSpendingPhoto(this.getNo(), this.getPhotoFilename());
        db.close();
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getTravelNo() {
        return travelNo;
    }

    public void setTravelNo(int travelNo) {
        this.travelNo = travelNo;
    }

    public Date getRegDate() {
        return regDate;
    }

    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }

    public Date getSpendingDate() {
        return spendingDate;
    }

    public void setSpendingDate(Date spendingDate) {
        this.spendingDate = spendingDate;
    }

    public double getSpendingMoney() {
        return spendingMoney;
    }

    public void setSpendingMoney(double spendingMoney) {
        this.spendingMoney = spendingMoney;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(int categoryNo) {
        this.categoryNo = categoryNo;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public String getPhotoFilename() {
        return photoFilename;
    }

    public void setPhotoFilename(String photoFilename) {
        this.photoFilename = photoFilename;
    }

    public String getPhotoThumbFilename() {
        // A missing photo gives null rather than a thumbnail name.
        if(photoFilename == null)
            return null;

        // Only the last path segment is kept for the base name, so the result never has a
        // directory part.
        File file = new File(photoFilename);
        String filename = file.getName();
        String extension = "";
        if (filename.contains(".")) {
            // Cuts at the last dot, so archive.tar.gz gives the base archive.tar and the extension
            // gz. The extension is taken from the full path, and it matches the name's own
            // extension because the name is the last segment and contains a dot.
            filename = filename.substring(0, filename.lastIndexOf("."));
            extension = photoFilename.substring(photoFilename.lastIndexOf(".") + 1, photoFilename.length());
        }

        // Example: /data/photos/IMG_20.jpg gives IMG_20_thumb.jpg. A name without a dot, such as
        // photo, gives photo_thumb. with nothing after the dot.
        return filename + "_thumb." + extension;
    }

    public int getBudgetNo() {
        return budgetNo;
    }

    public void setBudgetNo(int budgetNo) {
        this.budgetNo = budgetNo;
    }

    public Budget getBudget() {
        return budget;
    }

    public void setBudget(Budget budget) {
        this.budget = budget;
    }

    public int getSpendingType() {
        return spendingType;
    }

    public void setSpendingType(int spendingType) {
        this.spendingType = spendingType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isIncome() {
        return isIncome;
    }

    public void setIncome(boolean income) {
        isIncome = income;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public boolean isPreparationCost() {
        return isPreparationCost;
    }

    public void setPreparationCost(boolean preparationCost) {
        isPreparationCost = preparationCost;
    }

}
