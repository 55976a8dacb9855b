/*
 * Lets the user create a category or edit an existing one, choosing its name, icon and colour, and
 * saves the result to the realm of the owning CategorySettingActivity. The caller must set isNew,
 * category, host and ownerActivity before the dialog is shown, because onCreate reads them to seed
 * iconName, colorValue and categoryName. The icon button opens OptionPickerDialog. The colour
 * button opens a ColorPickerDialog whose ColorSelectListener writes colorValue and sets changed.
 * Done checks the name and runs one Realm transaction only when something changed. Close dismisses
 * without writing.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager;
import com.selnoren.exnote.travel.CategorySettingActivity;
import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.model.Category;

import java.util.UUID;

import app.category.CategoryEditHost;

public final class CategoryEditDialog extends Dialog implements View.OnClickListener {
    /**
     * Chooses between creating and updating, both when onCreate seeds the fields and in the Done
     * branch.
     */
    public boolean isNew;
    /**
     * Supplies the starting icon, colour and name when editing, and the stored name that Done
     * compares the input against.
     */
    public Category category;
    /**
     * Its owner must be a CategorySettingActivity, whose realm and categories list are used on
     * save. When editing, its item is the Category that gets updated.
     */
    public CategoryEditHost host;

    public ImageButton iconButton;
    public ImageButton colorButton;
    public EditText nameInput;

    /**
     * ARGB colour used to tint the colour button. ColorSelectListener replaces it when the user
     * picks a colour.
     */
    public int colorValue;
    public String iconName;
    public String categoryName;
    /**
     * Starts false. A name change on Done or a colour pick through ColorSelectListener sets it,
     * and it decides whether Done writes anything.
     */
    public boolean changed;
    public Activity ownerActivity;

    public CategoryEditDialog(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btnClose) {
            this.dismiss();
            return;
        }

        Activity ctx = this.ownerActivity;

        if (id == R.id.btnDone) {
            String name = this.nameInput.getText().toString().trim();
            // The name is trimmed first, so a whitespace-only name counts as empty. It shows a
            // message and the dialog stays open.
            if (name.length() < 1) {
                String msg = ctx.getString(R.string.msg_enter_category_name);
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                return;
            }

            // A new category always saves. An existing one is marked changed here only if its name
            // differs from the stored name. Icon and colour picks set changed on their own.
            if (this.isNew) {
                this.changed = true;
                this.categoryName = name;
            } else if (this.category != null && !name.equals(this.category.getName())) {
                this.changed = true;
                this.categoryName = name;
            }

            if (this.changed) {
                // Each channel is scaled to 0..1 and the four are joined as "r,g,b,a". Opaque
                // white 0xFFFFFFFF becomes "1.0,1.0,1.0,1.0" and opaque black becomes
                // "0.0,0.0,0.0,1.0".
                int c = this.colorValue;
                double r = Color.red(c) / 255.0;
                double g = Color.green(c) / 255.0;
                double b = Color.blue(c) / 255.0;
                double a = Color.alpha(c) / 255.0;
                String color = String.valueOf(r) + "," + String.valueOf(g) + "," + String.valueOf(b) + "," + String.valueOf(a);

                CategorySettingActivity act = (CategorySettingActivity) this.host.owner;
                if (this.isNew) {
                    act.realm.beginTransaction();

                    // A random UUID in upper case is passed as the new object's primary key at
                    // creation.
                    Category cat = act.realm.createObject(Category.class, UUID.randomUUID().toString().toUpperCase());

                    // Places the new category after the existing ones: with 5 categories it gets
                    // orderNo 6.
                    int position = act.categories.size();
                    cat.setOrderNo(position + 1);
                    cat.setName(this.categoryName);
                    cat.setIcon(this.iconName);
                    cat.setColor(color);

                    act.realm.commitTransaction();
                } else {
                    // Edits are written to host.item, not to this.category. When only the colour
                    // changed, categoryName still holds the name loaded in onCreate, so the name
                    // is rewritten unchanged.
                    act.realm.beginTransaction();

                    ((Category) this.host.item).setName(this.categoryName);
                    ((Category) this.host.item).setIcon(this.iconName);
                    ((Category) this.host.item).setColor(color);

                    act.realm.commitTransaction();
                }
            }

            // Done closes the dialog whether or not anything was written.
            this.dismiss();
            return;
        }

        if (id == R.id.ibtnIcon) {
            // Opens OptionPickerDialog in its icon mode, which keeps this dialog as its owner.
            OptionPickerDialog dlg = new OptionPickerDialog(ctx, this);
            dlg.show();
            return;
        }

        if (id == R.id.ibtnColor) {
            ColorPickerPreferenceManager preferences = ColorPickerPreferenceManager.getInstance(ctx);
            // All saved picker data is cleared first. The current colour is then stored under
            // "MyColorPicker", the preference name given to the picker view below, so the picker
            // opens on this category's colour and not on an earlier pick.
            preferences.clearSavedAllData();

            preferences.setColor("MyColorPicker", this.colorValue);

            ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(ctx);
            ColorPickerView pickerView = builder.getColorPickerView();
            if (pickerView != null) {
                pickerView.setPreferenceName("MyColorPicker");
            }
            // OK goes to ColorSelectListener, which writes back into this dialog. Cancel only
            // dismisses the picker.
            builder.setPositiveButton(ctx.getString(R.string.ok), new ColorSelectListener(this));
            builder.setNegativeButton(ctx.getString(R.string.cancel), new DismissClickListener());
            // Only the brightness slider is attached; there is no alpha slider.
            builder.attachAlphaSlideBar(false);
            builder.attachBrightnessSlideBar(true);
            builder.setBottomSpace(12);
            builder.create().show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button closeBtn = this.findViewById(R.id.btnClose);
        Button doneBtn = this.findViewById(R.id.btnDone);
        closeBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);

        this.iconButton = this.findViewById(R.id.ibtnIcon);
        this.colorButton = this.findViewById(R.id.ibtnColor);
        this.iconButton.setOnClickListener(this);
        this.colorButton.setOnClickListener(this);

        this.nameInput = this.findViewById(R.id.etxtName);

        // A new category starts with the "ic_category_etc" icon, the colorTextDescription colour
        // and an empty name.
        if (this.isNew) {
            this.iconName = "ic_category_etc";
            this.colorValue = this.ownerActivity.getResources().getColor(R.color.colorTextDescription);
            this.categoryName = "";
        } else {
            Category cat = this.category;
            if (cat == null) return;
            this.iconName = cat.getIcon();
            this.colorValue = cat.getColorInt();
            this.categoryName = cat.getName();
        }

        // The icon name is passed to Common.getResId and the returned id is shown on the icon
        // button, while the colour tints the colour button.
        int iconRes = Common.getResId(this.ownerActivity, this.iconName);

        this.iconButton.setImageResource(iconRes);
        this.colorButton.setColorFilter(this.colorValue);
        this.nameInput.setText(this.categoryName);
    }
}
