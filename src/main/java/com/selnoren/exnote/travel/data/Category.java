/*
 * Models a spending category and wraps DBHelper calls to create, read, update and delete
 * categories. Each static helper opens a DBHelper for one call and closes it. Numbers below 1
 * never reach the database: getCategory builds a fixed fallback category in memory instead, and
 * getCategories appends that same fallback after the stored ones. getCategoryIconStrings supplies
 * a fixed list of icon names.
 */
package com.selnoren.exnote.travel.data;

import android.content.Context;

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.DBHelper;

import java.util.ArrayList;

public class Category {
    private int no;
    private int order;
    private String name;
    private int color;
    private String iconName;

    /**
     * Creates a category row through DBHelper and returns the id it reports. No Category object is
     * built here; use getCategory with the returned id to read one.
     */
    public static int addNew(Context context){
        DBHelper db = new DBHelper(context);
        int id = db.addNewCategory();
        db.close();
        return id;
    }

    public static Category getCategory(Context context, int no){
        Category cate = new Category();
        // Any number below 1, such as 0 or -1, yields the fallback named etc with
        // Common.COLOR_SELNOREN and the ic_category_etc icon. Its no and order stay 0 because this
        // branch never sets them.
        if(no<1){
            cate.setName("etc");
            cate.setColor(Common.COLOR_SELNOREN);
            cate.setIconName("ic_category_etc");
        }else{
            DBHelper db = new DBHelper(context);
            // The Category created above is discarded here and replaced by whatever DBHelper
            // returns for this number.
            cate = db.getCategory(no);
            db.close();
        }

        return cate;
    }

    public static ArrayList<Category> getCategories(Context context){
        DBHelper db = new DBHelper(context);
        ArrayList<Category> result = db.getCategories();
        db.close();

        // Passing 0 takes the fallback branch of getCategory, so the list always ends with an
        // extra etc entry that was not read from the database; for example, two stored categories
        // give a list of three.
        Category etc = Category.getCategory(context, 0);
        result.add(etc);

        return result;
    }

    public static void deleteCategory(Context context, int no){
        DBHelper db = new DBHelper(context);
        db.deleteData("category", no);
        db.close();
    }

    public void update(Context context){
        DBHelper db = new DBHelper(context);
        db.updateCategory(this);
        db.close();
    }

    public static String[] getCategoryIconStrings(){
        // The array literal builds a new array on each call, so changing the returned array does
        // not affect later calls. It includes ic_category_etc, the same icon the fallback category
        // uses.
        String[] strings = { "ic_category_airport", "ic_category_air_balloon", "ic_category_art_museum",
            "ic_category_bakery", "ic_category_bear", "ic_category_lodge", "ic_category_bed_and_breakfast",
            "ic_category_beer", "ic_category_boat", "ic_category_bus", "ic_category_transport",
            "ic_category_bus_stop", "ic_category_cable_car", "ic_category_car",
            "ic_category_card_games", "ic_category_cheese", "ic_category_church",
            "ic_category_cinema", "ic_category_circus", "ic_category_sightseeing", "ic_category_cocktail_bar",
            "ic_category_coffee", "ic_category_cycling", "ic_category_desert", "ic_category_diving",
            "ic_category_etc", "ic_category_fast_food", "ic_category_festival", "ic_category_fish_and_chips",
            "ic_category_food", "ic_category_fountain", "ic_category_helicopter",
            "ic_category_helipad", "ic_category_highway", "ic_category_high_heels", "ic_category_hospital",
            "ic_category_hotel", "ic_category_ice_cream", "ic_category_information", "ic_category_italian_food",
            "ic_category_library", "ic_category_live_music", "ic_category_map", "ic_category_motel",
            "ic_category_motorcycle", "ic_category_mountains", "ic_category_olympic", "ic_category_palace",
            "ic_category_paragliding", "ic_category_park", "ic_category_parking", "ic_category_petrol_station",
            "ic_category_pharmacy", "ic_category_plane", "ic_category_pyramid", "ic_category_resort",
            "ic_category_restaurant", "ic_category_sailing", "ic_category_setting", "ic_category_ship",
            "ic_category_shopping", "ic_category_snowboarding", "ic_category_spanish_food", "ic_category_subway",
            "ic_category_supermarket", "ic_category_swimming", "ic_category_takeaway", "ic_category_temple",
            "ic_category_traffic_lights", "ic_category_train", "ic_category_tram", "ic_category_travel_agency",
            "ic_category_umbrella", "ic_category_van", "ic_category_windsurfing", "ic_category_wine_bar",
            "ic_category_wi_fi"};
        return strings;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }



}
