/*
 * Creates a new category or edits an existing one, chosen by the "new" and "no" intent extras. A
 * new category starts with the default icon and color, while an existing one is loaded by its
 * number; if neither case applies, a toast is shown and the screen closes. All changes collect in
 * mCategory: the name through a text watcher, the color through ColorPickerDialog, and the icon
 * through the ImageGridActivity result. Save rejects a blank name, gets a number from
 * Category.addNew for a new category, calls update, and returns the new flag and cate_no to the
 * caller.
 */
package com.selnoren.exnote.travel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selnoren.exnote.travel.data.Category;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

public class CategoryDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_ICON = 100;
    private ImageButton mCategoryIconButton;
    private ImageButton mColorButton;
    private EditText mNameEditText;

    private Category mCategory;
    private int mCateNo;
    private boolean mIsNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_arrow_left);

        Bundle bundle = getIntent().getExtras();
        // "no" reads as 0 when absent, which for an edit leads to the error branch below.
        mCateNo = bundle.getInt("no");
        mIsNew = bundle.getBoolean("new");

        if(mIsNew) {
            mCategory = new Category();
            mCategory.setIconName("ic_category_etc");
            // Default tint for a new category, applied to both the icon and the color buttons
            // below.
            mCategory.setColor(Color.parseColor("#66ccff"));

            setTitle(getResources().getString(R.string.add_category));
        } else {
            if(mCateNo > 0) {
                mCategory = Category.getCategory(CategoryDetailActivity.this, mCateNo);
                setTitle(getResources().getString(R.string.edit_category));

            } else {
                // For an edit, only a category number above 0 can be loaded.
                Toast.makeText(getApplicationContext(), getString(R.string.text_descr_no_category_info), Toast.LENGTH_SHORT).show();
                onBackPressed();
                // Returning here skips the view setup, which would otherwise read the unset
                // mCategory.
                return;
            }
        }

        mCategoryIconButton = (ImageButton) findViewById(R.id.btnCategoryIcon);
        mColorButton = (ImageButton) findViewById(R.id.btnCategoryColor);
        mNameEditText = (EditText) findViewById(R.id.txtCategoryName);

        int resId = Common.getResId(getApplicationContext(), mCategory.getIconName());
        mCategoryIconButton.setImageResource(resId);
        mCategoryIconButton.setColorFilter(mCategory.getColor());

        mColorButton.setColorFilter(mCategory.getColor());
        // The text is filled in before the watcher is added, so this initial value does not
        // trigger afterTextChanged.
        mNameEditText.setText(mCategory.getName());

        mCategoryIconButton.setOnClickListener(this);
        mColorButton.setOnClickListener(this);

        Button btnCancel = (Button)findViewById(R.id.btnCategoryCancel);
        Button btnSave = (Button)findViewById(R.id.btnCategorySave);

        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        mNameEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Keeps mCategory's name in step with every edit, so save writes whatever was
                // typed last.
                mCategory.setName(s.toString());
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btnCategoryIcon) {
            Intent in = new Intent(getApplicationContext(), ImageGridActivity.class);
            in.putExtra("is_photo_album", false);
            // The picker is given the list of category icon names and returns the chosen one as
            // "selected_image_name".
            in.putExtra("image_urls", Category.getCategoryIconStrings());
            in.putExtra("title", getString(R.string.select_icon));
            in.putExtra("show_back_button", true);
            this.startActivityForResult(in, REQUEST_CODE_ICON);
        } else if(id == R.id.btnCategoryColor) {
            ColorPickerDialog dialog = new ColorPickerDialog(this, mCategory.getColor());
            // Alpha is hidden, so only opaque colors can be picked from the dialog.
            dialog.setAlphaSliderVisible(false);
            dialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    // The color is stored and both buttons are re-tinted right away so the preview
                    // matches what will be saved.
                    mCategory.setColor(color);
                    mColorButton.setColorFilter(color);
                    mCategoryIconButton.setColorFilter(color);
                }
            });
            dialog.show();

        } else if(id == R.id.btnCategoryCancel) {
            onBackPressed();
        } else if(id == R.id.btnCategorySave) {
            // A name made only of spaces counts as empty, but a valid name is saved untrimmed, as
            // the watcher stored it.
            if(mNameEditText.getText().toString().trim().length() < 1) {
                Toast tMsg = Toast.makeText(getApplicationContext(), getString(R.string.text_descr_input_category_name), Toast.LENGTH_SHORT);
                tMsg.setGravity(Gravity.TOP, 0, 100);
                tMsg.show();
            } else {
                if(mIsNew) {
                    int no = Category.addNew(CategoryDetailActivity.this);
                    // The number returned by addNew is set before update is called, and it is also
                    // the cate_no sent back to the caller.
                    mCategory.setNo(no);
                }
                mCategory.update(CategoryDetailActivity.this);

                Intent in = new Intent();
                in.putExtra("new", mIsNew);
                in.putExtra("cate_no", mCategory.getNo());
                setResult(RESULT_OK, in);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_CODE_ICON) {
            if(resultCode == Activity.RESULT_OK) {
                String iconName = data.getExtras().getString("selected_image_name");
                mCategory.setIconName(iconName);
                int resId = Common.getResId(getApplicationContext(), iconName);
                // Only the image changes; the color filter already set on the button keeps tinting
                // the new icon.
                mCategoryIconButton.setImageResource(resId);
            }
        }
    }
}
