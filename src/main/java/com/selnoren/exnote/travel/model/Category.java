/*
 * Defines the stored category record: a Realm object keyed by a required string _id, with
 * partition, owner, name, icon, colour string and a required order number, plus one working number
 * that is not stored. A static helper returns a fixed list of icon name strings. getColorInt turns
 * the stored colour text into the packed ARGB int that Android colour APIs take.
 */
package com.selnoren.exnote.travel.model;

import android.graphics.Color;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Category extends RealmObject {

    /**
     * A new array is built on each call, so a caller that sorts or edits the returned array does
     * not change what later callers get.
     */
    public static String[] getCategoryIconNames() {
        final String[] ICON_TITLES = {
                "ic_category_airport",
                "ic_category_air_balloon",
                "ic_category_art_museum",
                "ic_category_bakery",
                "ic_category_bear",
                "ic_category_lodge",
                "ic_category_bed",
                "ic_category_beer",
                "ic_category_boat",
                "ic_category_bus",
                "ic_category_transport",
                "ic_category_bus_stop",
                "ic_category_cable_car",
                "ic_category_car",
                "ic_category_card_games",
                "ic_category_cheese",
                "ic_category_church",
                "ic_category_cinema",
                "ic_category_circus",
                "ic_category_sightseeing",
                "ic_category_cocktail_bar",
                "ic_category_coffee",
                "ic_category_cycling",
                "ic_category_desert",
                "ic_category_diving",
                "ic_category_etc",
                "ic_category_fast_food",
                "ic_category_festival",
                "ic_category_fish_and_chips",
                "ic_category_food",
                "ic_category_fountain",
                "ic_category_helicopter",
                "ic_category_helipad",
                "ic_category_highway",
                "ic_category_high_heels",
                "ic_category_hospital",
                "ic_category_hotel",
                "ic_category_ice_cream",
                "ic_category_information",
                "ic_category_italian_food",
                "ic_category_library",
                "ic_category_live_music",
                "ic_category_map",
                "ic_category_motel",
                "ic_category_motorcycle",
                "ic_category_mountains",
                "ic_category_olympic",
                "ic_category_palace",
                "ic_category_paragliding",
                "ic_category_park",
                "ic_category_parking",
                "ic_category_petrol_station",
                "ic_category_pharmacy",
                "ic_category_plane",
                "ic_category_pyramid",
                "ic_category_resort",
                "ic_category_restaurant",
                "ic_category_sailing",
                "ic_category_setting",
                "ic_category_ship",
                "ic_category_shopping",
                "ic_category_snowboarding",
                "ic_category_spanish_food",
                "ic_category_subway",
                "ic_category_supermarket",
                "ic_category_swimming",
                "ic_category_takeaway",
                "ic_category_temple",
                "ic_category_traffic_lights",
                "ic_category_train",
                "ic_category_tram",
                "ic_category_travel_agency",
                "ic_category_umbrella",
                "ic_category_van",
                "ic_category_windsurfing",
                "ic_category_wine_bar",
                "ic_category_wifi"
        };

        return ICON_TITLES;
    }

    @PrimaryKey
    @Required
    private String _id;
    /**
     * Required, so every stored category must carry a partition value; the migration fills it with
     * "local" for rows from older databases.
     */
    @Required
    private String _partition;
    private String owner_id;
    private String name;
    private String icon;
    private String color;
    @Required
    private Integer orderNo;
    @Ignore
    private int tempCategoryNo;

    public Category() {
    }

    public int getTempCategoryNo() {
        return tempCategoryNo;
    }

    public void setTempCategoryNo(int tempCategoryNo) {
        this.tempCategoryNo = tempCategoryNo;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_partition() {
        return _partition;
    }

    public void set_partition(String _partition) {
        this._partition = _partition;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    // color is stored as "r,g,b,a" with each component in 0..1
    public int getColorInt() {
        // A missing colour gives 0, which Android reads as fully transparent black.
        if (color == null)
            return 0;
        String[] colors = color.split(",");
        int _color = 0;
        // A string that does not split into exactly four parts also falls through to 0.
        if (colors.length == 4){
            // Each part is multiplied by 255 and truncated, not rounded. For example,
            // "0.5,0.25,1,1" gives r 127, g 63, b 255 and a 255. A part that is not a number
            // throws NumberFormatException out of this method.
            int r = (int)(Double.parseDouble(colors[0])*255);
            int g = (int)(Double.parseDouble(colors[1])*255);
            int b = (int)(Double.parseDouble(colors[2])*255);
            int a = (int)(Double.parseDouble(colors[3])*255);
            // Color.argb takes alpha first, so the fourth stored part becomes the top byte. The
            // example above yields Color.argb(255, 127, 63, 255).
            _color =  Color.argb(a, r, g, b);
        }

        return _color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
