/*
 * Looks the travel up by the "travelId" extra and finishes at once when none is found; otherwise
 * it wires each profile field to a dialog or picker, then draws the cover and the fields. Changes
 * are Realm commits on the one managed travel, and the change listener added last in onCreate
 * redraws the fields after each. A picked cover is copied into the app's photos, stored as a new
 * Photo and linked through customCoverPhotoId, after which the cover is reloaded by hand. The
 * Realm stays open until onDestroy, which removes the listener first.
 */
package com.selnoren.exnote.travel;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Travel;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.backup.CountryCurrency;
import app.base.BaseActivity;
import app.export.ProfileDialogListener;
import app.export.TravelDateListener;
import app.export.TravelProfileDialogListener;
import app.shape.TravelDbUtils;
import io.realm.Realm;

/**
 * A travel's profile (extra "travelId"): its title, memo, dates and country, each edited in place,
 * its cover (a tap picks an image), and its deletion, which answers "delete_travelId".
 */
public class TravelProfileActivity extends BaseActivity {
    /** The country picker's answer ("country_code"). */
    private static final int REQUEST_COUNTRY = 30;
    /** The system picker's answer: the travel's own cover. */
    private static final int REQUEST_COVER = 31;

    public Realm realm;
    /**
     * The managed travel; it becomes invalid once deleted or once realm closes, hence the isValid
     * checks in callbacks.
     */
    public Travel travel;
    public String mTravelId;
    public ImageView coverImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        mTravelId = getIntent().getStringExtra("travelId");
        travel = realm.where(Travel.class).equalTo("_id", mTravelId).findFirst();
        // An unknown id finishes before setContentView, leaving travel null; onDestroy still runs
        // and must cope with that.
        if (travel == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_travel_profile);
        coverImage = findViewById(R.id.imgvCover);
        // The picked image comes back to onActivityResult under REQUEST_COVER.
        coverImage.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_COVER));

        findViewById(R.id.txtvProfileTitle).setOnClickListener(v -> showTextDialog(R.string.travel_title, travel.getTitle(), 1));
        findViewById(R.id.txtvProfileMemo).setOnClickListener(v -> showTextDialog(R.string.profile_memo, travel.getNote(), 2));
        // true marks the start date and false the end date for the listener that receives the
        // picked day.
        findViewById(R.id.txtvStartDate).setOnClickListener(v -> showDateDialog(travel.getStartDate(), true));
        findViewById(R.id.txtvEndDate).setOnClickListener(v -> showDateDialog(travel.getEndDate(), false));
        // The current code goes out under the same key the answer comes back with.
        findViewById(R.id.txtvProfileCountry).setOnClickListener(v -> startActivityForResult(
                new Intent(this, TPCountryPickerActivity.class).putExtra("country_code", travel.getCountryCode()), REQUEST_COUNTRY));
        // Both confirmation dialogs share cancel kind 3 and differ only in the positive kind: 1
        // for the cover, 4 for the travel.
        findViewById(R.id.btnDeleteCover).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.profile_msg_confirm_delete_cover)
                .setNegativeButton(R.string.cancel, new ProfileDialogListener(this, 3))
                .setPositiveButton(R.string.delete, new ProfileDialogListener(this, 1))
                .show());
        findViewById(R.id.btnDeleteTravel).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.msg_confirm_delete_travel)
                .setNegativeButton(R.string.cancel, new ProfileDialogListener(this, 3))
                .setPositiveButton(R.string.delete, new ProfileDialogListener(this, 4))
                .show());

        // The cover must load first: updateViews enables the delete-cover button from
        // tempCoverPhoto, which loadCoverPhoto sets.
        loadCoverPhoto();
        updateViews();
        // Each edit is a commit on the travel: the views follow it.
        travel.addChangeListener(t -> {
            // The listener can fire after the travel is deleted, and reading a deleted object
            // would throw.
            if (travel.isValid()) {
                updateViews();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // travel is null when onCreate finished early; the listeners come off before the Realm
        // closes.
        if (travel != null && travel.isValid()) {
            travel.removeAllChangeListeners();
        }
        realm.close();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "country_code" extra stores null, which updateViews shows as the placeholder
        // label with no flag.
        if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK && data != null && travel.isValid()) {
            realm.beginTransaction();
            travel.setCountryCode(data.getStringExtra("country_code"));
            realm.commitTransaction();
        } else if (requestCode == REQUEST_COVER && resultCode == RESULT_OK && data != null && data.getData() != null && travel.isValid()) {
            // a "TPCover" file name marks a cover for PhotoUploadTask
            String fileName = Common.copyToPhotos(this, data.getData(), "TPCover_");
            // The copy failed: nothing is written and the cover stays as it was.
            if (fileName == null) {
                return;
            }
            // The Photo and the travel's link to it go in one commit, so the change listener never
            // sees a link to a photo not yet created.
            realm.beginTransaction();
            // A random UUID is the new photo's primary key; partition and owner are copied from
            // the travel.
            Photo photo = realm.createObject(Photo.class, UUID.randomUUID().toString());
            photo.set_partition(travel.get_partition());
            photo.setOwner_id(travel.getOwner_id());
            photo.setTravelId(travel.get_id());
            photo.setLocalPath(fileName);
            travel.setCustomCoverPhotoId(photo.get_id());
            realm.commitTransaction();
            // Called by hand because the change listener only runs updateViews, and tempCoverPhoto
            // is not stored, so nothing else would load the new photo.
            loadCoverPhoto();
            updateViews();
        }
    }

    /**
     * Finds the travel's custom cover and shows it: the local file, else the download of its url,
     * else the travel's default cover.
     */
    public void loadCoverPhoto() {
        String photoId = travel.getCustomCoverPhotoId();
        // No id means no query; a photo that is not found also yields null, and the default cover
        // is drawn.
        Photo photo = photoId == null ? null : realm.where(Photo.class).equalTo("_id", photoId).findFirst();
        // Held only in memory, so setting it needs no transaction; updateViews reads it to enable
        // the delete-cover button.
        travel.setTempCoverPhoto(photo);
        Common.showCoverPhoto(this, coverImage, photo, travel.getDefaultCoverName(), 2);
    }

    /** Shows the travel's title, memo, dates and country. */
    public void updateViews() {
        ((TextView) findViewById(R.id.txtvProfileTitle)).setText(Common.getTravelTitle(this, travel));
        ((TextView) findViewById(R.id.txtvProfileMemo)).setText(TextUtils.isEmpty(travel.getNote()) ? getString(R.string.profile_no_memo) : travel.getNote());
        ((TextView) findViewById(R.id.txtvStartDate)).setText(getString(R.string.start_date) + ": " + dateText(travel.getStartDate()));
        ((TextView) findViewById(R.id.txtvEndDate)).setText(getString(R.string.end_date) + ": " + dateText(travel.getEndDate()));
        String country = travel.getCountryCode();
        TextView countryText = findViewById(R.id.txtvProfileCountry);
        ImageView flag = findViewById(R.id.imgvProfileFlag);
        // A null or empty code shows the placeholder label, and resource 0 clears the flag.
        if (TextUtils.isEmpty(country)) {
            countryText.setText(R.string.travel_country);
            flag.setImageResource(0);
        } else {
            countryText.setText(new CountryCurrency(country).countryName);
            // The flag resource is named from the lower-cased code, so "JP" looks up "flag_jp";
            // Locale.ROOT keeps the lowering the same in every device language.
            flag.setImageResource(Common.getResId(this, "flag_" + country.toLowerCase(Locale.ROOT)));
        }
        findViewById(R.id.btnDeleteCover).setEnabled(travel.getTempCoverPhoto() != null);
    }

    private String dateText(Date date) {
        // A missing date shows as an empty string after its label.
        return date == null ? "" : DateFormat.getMediumDateFormat(this).format(Common.getDisplayDate(null, date));
    }

    /** action 1 saves the title, 2 the memo (TravelProfileDialogListener). */
    private void showTextDialog(int title, String text, int action) {
        // Prefilled with the current value; the cancel button gets action 0.
        TextInputEditText editText = new TextInputEditText(this);
        editText.setText(text);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton(R.string.cancel, new TravelProfileDialogListener(this, editText, 0))
                .setPositiveButton(R.string.save, new TravelProfileDialogListener(this, editText, action))
                .show();
    }

    /** The picker opens on the stored day (midnight UTC), or today. */
    private void showDateDialog(Date date, boolean isStartDate) {
        // Stored days are read in UTC so a stored midnight UTC gives the same day everywhere; read
        // in the default zone of a device west of UTC it would show the day before. With no date,
        // the default-zone calendar opens on today's local date.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (date == null) {
            calendar = Calendar.getInstance();
        } else {
            calendar.setTime(date);
        }
        // Calendar.MONTH counts from 0, as DatePickerDialog expects.
        new DatePickerDialog(this, new TravelDateListener(this, isStartDate), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
