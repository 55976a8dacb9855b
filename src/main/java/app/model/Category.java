/*
 * Stores a category as a Realm object and turns its stored colour text into a packed Android
 * colour int. getColor holds the only logic: it reads colorValue through its getter, splits it on
 * commas and scales each part to 0..255 before packing. The other members just read or replace
 * single fields.
 */
package app.model;

import android.graphics.Color;

import io.realm.RealmObject;

public class Category extends RealmObject {

    public String name;
    public String code;
    public String icon;
    public String colorValue;
    public String accent;
    public String style;
    /**
     * order is a boxed Integer, so callers comparing it must handle null when it is unset.
     */
    public Integer order;

    // colorValue holds "r,g,b,a" with components in the range 0..1
    public final int getColor() {
        // A null colour string gives 0, a fully transparent black, and so does any string that
        // does not split into exactly four parts.
        if(getColorValue()==null) {return 0x0;}
        String[] values = getColorValue().split(",");
        if (values.length == 4) {
            // Double.parseDouble ignores spaces around each part, so "1, 0.5, 0, 1" still parses,
            // but any non-numeric part throws NumberFormatException out of getColor.
            double r = Double.parseDouble(values[0]);
            double g = Double.parseDouble(values[1]);
            double b = Double.parseDouble(values[2]);
            double a = Double.parseDouble(values[3]);
            // The cast truncates instead of rounding: for "1,0.5,0,1", green is (int) 127.5 = 127,
            // giving Color.argb(255, 255, 127, 0), which is 0xFFFF7F00.
            int red = (int) (r * 255);
            int green = (int) (g * 255);
            int blue = (int) (b * 255);
            int alpha = (int) (a * 255);
            return Color.argb(alpha, red, green, blue);
        } else {
            return 0x0;
        }
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getColorValue() {
        return colorValue;
    }

    public String getStyle() {
        return style;
    }

    public String getAccent() {
        return accent;
    }

    public Integer getOrder() {
        return order;
    }

    public String getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setAccent(String accent) {
        this.accent = accent;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
